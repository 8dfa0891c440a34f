package app.trap2

import nz.torneren.ui.util.model.SaveState

/**
 * Acts only on the SaveState.Success event; other statuses do nothing.
 */
internal class StatusCheckEffect(
    private val status: SaveState,
    private val viewModel: LureCleanupViewModel,
    private val onReady: Function0<Unit>
) {
    operator fun invoke() {
        if (status == SaveState.Success) {
            // The state is reset to SaveState.Loading before onReady runs, so onReady sees the loading
            // state.
            viewModel.uiState.value = SaveState.Loading
            onReady()
        }
    }
}

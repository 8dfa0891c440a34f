package app.trap2

import nz.torneren.ui.util.model.SaveState.Loading as LoadingState
import nz.torneren.ui.util.model.SaveState as ScanEvent
import nz.torneren.ui.util.model.SaveState.Success as ScanResultEvent

/**
 * Acts only on the ScanResultEvent event; other statuses do nothing.
 */
internal class StatusCheckEffect(
    private val status: ScanEvent,
    private val viewModel: LureCleanupViewModel,
    private val onReady: Function0<Unit>
) {
    operator fun invoke() {
        if (status == ScanResultEvent) {
            // The state is reset to LoadingState before onReady runs, so onReady sees the loading
            // state.
            viewModel.uiState.value = LoadingState
            onReady()
        }
    }
}

package app.addtrap

import nz.torneren.ui.util.model.SaveState as LoadingState

class AddTrapStateLambda(
    val viewModel: AddTrapViewModel2,
    val index: Int,
) : () -> LoadingState {
    /**
     * Indexes 0 and 2 report loading, and every other index reports upload progress.
     */
    override fun invoke(): LoadingState = when (index) {
        0    -> viewModel.loadState.value
        1    -> viewModel.uploadState.value
        2    -> viewModel.loadState.value
        else -> viewModel.uploadState.value
    }
}

/*
 * Supplies a SaveState on demand: indices 0 and 2 read viewModel.loadState, while 1 and any other
 * index, negatives included, read uploadState.
 */
package app.addtrap

import nz.torneren.ui.util.model.SaveState

class AddTrapStateLambda(
    val viewModel: AddTrapViewModel2,
    val index: Int,
) : () -> SaveState {
    override fun invoke(): SaveState = when (index) {
        0    -> viewModel.loadState.value
        1    -> viewModel.uploadState.value
        2    -> viewModel.loadState.value
        else -> viewModel.uploadState.value
    }
}

/*
 * Sets the selection state to true synchronously, then starts a ScanStartJob for the chosen prefix
 * in the view model's scope rather than the caller's.
 */
package app.addtrap

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// forwards prefix selection to a viewmodel job
class SelectionLambda(
    private val viewModel: AddTrapViewModel,
    private val selectedState: MutableState<Boolean>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(prefix: String) {
        selectedState.value = true
        viewModel.viewModelScope.launch(block = ScanStartJob(viewModel, prefix))
    }
}

package app.addtrap

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// forwards a scanned location to the view model
class ResultHandlerLambda(
    private val viewModel: AddTrapViewModel,
    private val kind: Int,
) : (CandidateLocation) -> Unit {
    /**
     * Launched in viewModelScope, so the handling continues after the caller returns.
     */
    override fun invoke(location: CandidateLocation) {
        viewModel.viewModelScope.launch(block = ResultHandleJob(viewModel, location))
    }
}

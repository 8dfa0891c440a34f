package bitemarks

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import norlebex.resetNorleBex

/**
 * The identify-bite-marks screen's refresh, launched in the view model's scope: resets the
 * detector card (norlebex.resetNorleBex). [completion] is the continuation the binding passes
 * (null: the task is started, not resumed).
 */
class RefreshBlock(
    private val viewModel: BiteMarksViewModel,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.resetNorleBex()
}

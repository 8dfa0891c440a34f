package yc

import bitemarks.NoBiteMarksViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import norlebex.deleteNorleBex

/**
 * The no-bite-marks screen's action, launched in the view model's scope when its button is
 * clicked: removes the detector card (norlebex.deleteNorleBex). [completion] is the continuation
 * the binding passes (null: the task is started, not resumed).
 */
class ActionTask(
    private val viewModel: NoBiteMarksViewModel,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteNorleBex()
}

package yc

import app.local.LocalNorleBex
import bitemarks.NoBiteMarksViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nz.torneren.ui.util.model.SaveState
import retrofit2.await

/**
 * The no-bite-marks screen's action, launched in the view model's scope when its button is
 * clicked: resets the detector card remotely and stores the reset card. [completion] is the
 * continuation the binding passes (null: the task is started, not resumed).
 */
class ActionTask(
    private val viewModel: NoBiteMarksViewModel,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Read outside the try: a screen opened without its card id is a programming error.
        val norleBexId = viewModel.savedStateHandle.get<String>("norleBexId")!!
        try {
            viewModel.stateLiveData.value = SaveState.Loading
            val card = viewModel.remoteDataService.resetNorleBex(norleBexId).await()
            viewModel.norleBexDao.upsert(LocalNorleBex(card))
            viewModel.stateLiveData.value = SaveState.Success
        } catch (e: Throwable) {
            viewModel.crashReporter.report(e)
            viewModel.stateLiveData.value = SaveState.Failure(e)
        }
    }
}

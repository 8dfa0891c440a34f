/*
 * Creates a NorleBex on the remote service and stores the returned record through the view model's
 * DAO. Progress is published on stateLiveData: Loading, then Success plus an analytics event, or
 * FailureState with a crash report.
 */
package app.addtrap

import app.analytics.DetectionSetupDoneEvent
import app.local.LocalNorleBex
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import nz.torneren.ui.util.model.FailureState
import nz.torneren.ui.util.model.SaveState
import nz.torneren.ui.util.model.SaveState.Success
import retrofit2.await

internal class NorleBexCreation(private val viewModel: NorleBexViewModel) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(p1: CoroutineScope) {
    try {
          viewModel.stateLiveData.value = SaveState.Loading
          viewModel.norleBexDao.upsert(LocalNorleBex(viewModel.remoteData.createNorleBex().await()))
          viewModel.stateLiveData.value = Success
          viewModel.analytics.trackEvent(DetectionSetupDoneEvent)
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          viewModel.stateLiveData.value = FailureState(e)
          viewModel.fragmentRouter.report(e)
        }
  }
}

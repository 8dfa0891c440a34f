/*
 * Saves a trap's edited name. It first publishes Loading, then writes the name and a change record
 * if the name is valid and differs, then requests a sync and publishes Success. Any other failure
 * becomes Failure and is reported. Cancellation is rethrown so it still propagates.
 */
package app.location

import nz.torneren.ui.util.model.SaveState
import app.support.requestSync
import app.compose.util.insertTrapChange as recordChange
import kotlinx.coroutines.CancellationException

internal class ItemSyncCoroutine(private val viewModel: TrapEditViewModel) {
    suspend fun run() {
        try {
            viewModel.mutableState.setValue(SaveState.Loading)
            // Requires currentLocation to be set; if it is null, the !! throws and the run ends in
            // Failure.
            val cl = viewModel.currentLocation!!
            val name = viewModel.trapName.field("name").text()

            // A change is only recorded when the name was actually renamed.
            if (viewModel.trapName.isValid() && name != cl.name) {
                viewModel.trapDao.setName(cl.id, name)
                viewModel.changesDao.recordChange(cl, name, instant = viewModel.clock.instant())
            }
            // A sync is requested even when nothing was renamed.
            viewModel.settings.requestSync()
            viewModel.mutableState.setValue(SaveState.Success)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel.mutableState.setValue(SaveState.Failure(e))
            viewModel.errorReporter.report(e)
        }
    }
}

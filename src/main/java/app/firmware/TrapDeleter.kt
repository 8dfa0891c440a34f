/*
 * Archives a trap remotely, then cleans up local data on the IO dispatcher, reporting progress
 * through viewModel.loading and analytics events; the Loading check stops overlapping deletions.
 */
package app.firmware

import nz.torneren.ui.util.model.SaveState
import app.analytics.DeleteInitiate
import app.analytics.DeleteSuccessful
import app.analytics.DeleteUnsuccessful
import model.TrapId as Trap
import app.traps2.TrapCleanupAction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await
import timber.log.Timber

internal suspend inline fun deleteTrap(viewModel: TrapsViewModel, rawTrap: Trap) {
    // A deletion is already running
    if (viewModel.loading.value == SaveState.Loading) return
    try {
        viewModel.analyticsHelper.trackEvent(DeleteInitiate)
        // Set before the network call, so a second call made meanwhile returns at the guard.
        viewModel.loading.value = SaveState.Loading
        // Any failure of the archive call lands in the catch, which logs failure and stores the
        // error in loading.
        viewModel.remoteDataService.archiveTrap(rawTrap).await()
        viewModel.loading.value = SaveState.Success
        viewModel.analyticsHelper.trackEvent(DeleteSuccessful)
        try {
            // Cleanup errors are only logged, so loading stays Success once the archive has
            // succeeded.
            withContext(Dispatchers.IO) { TrapCleanupAction(viewModel.repository)() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to clean up trap locally")
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than recorded as a failed deletion.
        throw e
    } catch (e2: Throwable) {
        Timber.e("Failed to delete trap: %s", e2)
        viewModel.analyticsHelper.trackEvent(DeleteUnsuccessful)
        // Failure holds the error and is not Loading, so a retry passes the guard.
        viewModel.loading.value = SaveState.Failure(e2)
    }
}

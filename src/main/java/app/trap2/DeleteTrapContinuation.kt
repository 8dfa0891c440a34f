/*
 * Does nothing while cameraState is IdleState. Otherwise it sets IdleState, archives the trap,
 * sets Success and tracks the result, and on any throwable it logs and sets Failure.
 */
package app.trap2

import app.analytics.DeleteInitiate
import app.analytics.DeleteSuccessful
import app.analytics.DeleteUnsuccessful
import app.model.Trap
import app.uistate.Failure
import app.uistate.IdleState
import app.uistate.Success
import timber.log.Timber

suspend fun TrapViewModel.deleteTrap(trap: Trap) {
    if (cameraState.value == IdleState) {
        return
    }
    try {
        analytics.trackEvent(DeleteInitiate)
        cameraState.value = IdleState
        Gd.Y_2.c(remoteDataService.archiveTrap(trap))
        cameraState.value = Success(Unit)
        analytics.trackEvent(DeleteSuccessful)
        // Runs after Success is set, so if it throws, the catch replaces Success with Failure.
        repository.onTrapArchived()
    } catch (e: Throwable) {
        Timber.a.a("Failed to delete trap: %s", e)
        analytics.trackEvent(DeleteUnsuccessful)
        cameraState.value = Failure(e)
    }
}

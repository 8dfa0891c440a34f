package app.ui.share

import app.analytics.ShareComplete
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import nz.torneren.data.remote.dto.ShareTrapResponse
import retrofit2.await

/**
 * Loads the trap, requests a share token for it and publishes the token to the
 * sheet state. Any failure other than cancellation switches to the error state.
 */
suspend fun ShareTrapViewModel.shareTrap(trapId: String) {
    try {
        // Atomically mark the sheet as loading.
        while (true) {
            val previous = stateFlow.value
            val updated = previous.copy(loading = true)
            if (stateFlow.compareAndSet(previous, updated)) break
        }

        // Only the first emission is used; a missing trap switches straight to the error state
        // without a network call.
        val connectedTrap = trapsRepository.observeTrap(trapId).first()
        val trap = connectedTrap?.trap
        if (trap == null) {
            // This replaces the whole state, so any earlier token and the loading flag are
            // cleared.
            stateFlow.value = ShareTrapSheetState(hasError = true)
            return
        }
        val response: ShareTrapResponse = remoteDataService.shareTrap(trap).await()
        while (true) {
            val previous = stateFlow.value
            val updated = previous.copy(shareToken = response.token, loading = false)
            if (stateFlow.compareAndSet(previous, updated)) break
        }
        analyticsHelper.trackEvent(ShareComplete)
    } catch (cause: Throwable) {
        // Cancellation is not reported as an error, so leaving the screen does not flash the error
        // state.
        if (cause !is CancellationException) {
            stateFlow.value = ShareTrapSheetState(hasError = true)
        }
    }
}

package app.trap2

import nz.torneren.data.remote.dto.ShareTrapResponse
import retrofit2.await
import timber.log.Timber
import app.analytics.ShareInitiate
import model.TrapId as ShareTrapRequest
import app.share.ShareFailure
import app.share.ShareLoading
import app.share.ShareSuccess
import kotlinx.coroutines.CancellationException

/**
 * Manages the lifecycle of a share-token request.
 *   • ignores duplicate in-flight requests
 *   • pulls a fresh token from backend
 *   • fires analytics event
 */
 suspend fun shareTrapContinuation(
    vm: TrapViewModel,
    trap: ShareTrapRequest
) {
    // Ignore while a request is already in flight
    if (vm.shareState.value == ShareLoading) return

    // A failure at any step, the analytics call included, ends in ShareFailure, even if a token
    // was already stored.
    try {
        // Set before the await, so the guard above rejects repeat calls until this one settles.
        vm.shareState.value = ShareLoading
        val response: ShareTrapResponse = vm.remoteDataService.shareTrap(trap).await()
        vm.shareState.value = ShareSuccess(response.token)
        vm.analyticsHelper.trackEvent(ShareInitiate)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Timber.e("Failed to fetch share token: %s", t)
        vm.telemetry.report(t)
        vm.shareState.value = ShareFailure(t)
    }
}

/*
 * Marks the state as loading, calls the remote accept endpoint, refreshes the repository, then
 * marks the state accepted and tracks an AcceptShareEvent. Each state change is a compare-and-set
 * retry loop on the shared MutableStateFlow. Any other exception clears loading, sets isError and
 * goes to the crash reporter.
 */
package trap.invitation

import app.analytics.AcceptShareEvent
import java.util.concurrent.CancellationException
import retrofit2.await

/**
 * Accepts the trap invitation with the given id, refreshes the local data
 * and records the accepted share.
 */
suspend fun TrapAnalyticsViewModel.acceptTrapCoroutine(id: String) {
    try {
        // Retries until compareAndSet succeeds, so the copy is always built from the value it
        // replaces and a concurrent change is not lost.
        do {
            val stateBeforeFlow = stateFlow
            val stateBeforeValue = stateBeforeFlow.value
        } while (!stateBeforeFlow.compareAndSet(stateBeforeValue, stateBeforeValue.copy(isLoading = true)))
        dataService.acceptTrapInvitation(id).await()
        repository.refresh()
        do {
            val stateAfterFlow = stateFlow
            val stateAfterValue = stateAfterFlow.value
        } while (!stateAfterFlow.compareAndSet(stateAfterValue, stateAfterValue.copy(isLoading = false, isAccepted = true)))
        analyticsHelper.trackEvent(AcceptShareEvent)
    } catch (exception: Exception) {
        if (exception !is CancellationException) {
            do {
                val stateOnFailureFlow = stateFlow
                val stateOnFailureValue = stateOnFailureFlow.value
            } while (!stateOnFailureFlow.compareAndSet(stateOnFailureValue, stateOnFailureValue.copy(isLoading = false, isError = true)))
            crashReporter.report(exception)
        }
    }
}

package app.trap2

import app.analytics.LureReplacementSaved
import app.support.requestSync
import app.strike.StrikeStorage
import nz.torneren.ui.util.model.SaveState
import java.time.Instant
import timber.log.Timber
import kotlinx.coroutines.CancellationException

suspend fun LureCleanupViewModel.saveLureReplacement(
    selectedTrapId: String,
    event: Instant
) {
    // Any throwable, including one thrown after the insert succeeded, ends in SaveState.Failure, so a
    // saved row can still be shown as a failure.
    try {
        uiState.value = SaveState.Loading
        // The stored timestamp comes from the injected clock, not from the event instant, so both
        // are recorded.
        val now = clock.instant()
        StrikeStorage.insertLureReplacement(
            eventDao,
            now,
            selectedTrapId,
            event
        )
        analyticsHelper.trackEvent(LureReplacementSaved)
        // The success state is set before scheduling; if scheduling throws, the catch replaces it
        // with SaveState.Failure.
        uiState.value = SaveState.Success
        scheduler.requestSync()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        uiState.value = SaveState.Failure(e)
        storage.report(e)
        Timber.e(e, "Failed to save lure replacement")
    }
}

package app.trap2

import app.analytics.AnalyticsEvent
import app.support.requestSync
import java.time.Instant
import nz.torneren.ui.util.model.SaveState
import storage.StrikeStorage
import timber.log.Timber
import kotlinx.coroutines.CancellationException

class SaveGasReplacementLambda(
    private val gasRepository: LureCleanupViewModel,
    private val gasName: String,
    private val timestamp: Instant
) {

    /**
     * Each step runs only if the previous one succeeded; any Throwable thrown along the way moves
     * uiState to SaveState.Failure.
     */
    suspend operator fun invoke() {
        try {
            gasRepository.uiState.value = SaveState.Loading
            // Two timestamps are stored: the clock reading marks when the entry was made, and
            // timestamp is the replacement date.
            StrikeStorage.recordGasReplacement(
                eventDao = gasRepository.eventDao,
                nowTimestamp = gasRepository.clock.instant(),
                gasName = gasName,
                replacementDate = timestamp
            )
            gasRepository.analyticsHelper.trackEvent(AnalyticsEvent.gasReplaced)
            // The success state is set before RemoteApi.schedule runs, so a scheduling failure
            // still overwrites it with SaveState.Failure.
            gasRepository.uiState.value = SaveState.Success
            gasRepository.scheduler.requestSync()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            gasRepository.uiState.value = SaveState.Failure(e)
            // Every failure is reported to storage and also logged.
            gasRepository.storage.report(e)
            Timber.Forest.e(e, "Failed to save gas replacement")
        }
    }
}

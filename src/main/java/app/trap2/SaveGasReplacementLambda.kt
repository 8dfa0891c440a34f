package app.trap2

import app.analytics.AnalyticsEvent
import app.support.requestSync
import java.time.Instant
import nz.torneren.ui.util.model.SaveState.Failure as FailureState
import nz.torneren.ui.util.model.SaveState.Loading as LoadingState
import nz.torneren.ui.util.model.SaveState.Success as ScanResultEvent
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
     * uiState to FailureState.
     */
    suspend operator fun invoke() {
        try {
            gasRepository.uiState.value = LoadingState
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
            // still overwrites it with FailureState.
            gasRepository.uiState.value = ScanResultEvent
            gasRepository.scheduler.requestSync()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            gasRepository.uiState.value = FailureState(e)
            // Every failure is reported to storage and also logged.
            gasRepository.storage.report(e)
            Timber.Forest.e(e, "Failed to save gas replacement")
        }
    }
}

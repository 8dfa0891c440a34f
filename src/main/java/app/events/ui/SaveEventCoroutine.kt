package app.events.ui

import app.state.FailureState
import nz.torneren.ui.util.model.SaveState
import app.support.RemoteApi
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Emits loading, saves, reports success, then syncs; any throw other than cancellation, including
 * a null date, emits a failure and reports the error.
 */
suspend fun CoroutineScope.saveEvent(viewModel: BaseEventViewModel) {
    try {
        viewModel.state.emit(SaveState.Loading)
        viewModel.logEvent(viewModel.dateHolder.get()!! as Instant)
        viewModel.state.emit(SaveState.Success)
        // Sync runs after success is emitted, so a sync failure follows a success state with a
        // failure.
        viewModel.remoteApi.scheduleSync(Duration.ZERO)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        viewModel.state.emit(FailureState(e))
        viewModel.errors.report(e)
    }
}

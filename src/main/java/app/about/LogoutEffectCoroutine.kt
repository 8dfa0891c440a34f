/*
 * Runs a sign-out and reports its progress on the view model's events flow. It emits Loading
 * first, then ScanResultEvent on success or FailureState carrying the error.
 */
package app.about

import app.analytics.LogOutEvent
import app.analytics.LogoutEvent
import app.traps.FailureState
import nz.torneren.ui.util.model.SaveState
import app.traps.ScanResultEvent
import io.sentry.Sentry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun SettingsViewModel.logoutEffectCoroutine() {
    try {
        events.emit(SaveState.Loading)

        analyticsHelper.trackEvent(LogOutEvent)
        // The Sentry user, analytics and ScanResultEvent steps below run only if this returns
        // without throwing.
        withContext(Dispatchers.IO) { logoutCoroutine() }

        Sentry.setUser(null)
        analyticsHelper.trackEvent(LogoutEvent)
        analyticsHelper.sendUserProperties(null, null)
        events.emit(ScanResultEvent)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Timber.e(e, "Failed to logout")
        Sentry.captureException(e, io.sentry.Hint())
        events.emit(FailureState(e))
    }
}

/*
 * Records a gas replacement for the trap named in the saved-state arguments. saveEvent passes the
 * chosen date to logEvent, which stores it through insertGas together with the current time and
 * then sends the GasReplaced analytics event.
 */
package app.events.ui

import androidx.lifecycle.SavedStateHandle
import app.analytics.GasReplaced
import app.analytics.UserAnalytics
import app.data.dao.EventDaoImpl
import app.di.getTrapId
import app.errors.ErrorReporter
import app.support.RemoteApi
import java.time.Clock
import java.time.Instant
import javax.inject.Inject

class AddEventViewModel @Inject internal constructor(
    private val args: SavedStateHandle,
    clock: Clock,
    private val eventDao: EventDaoImpl,
    private val analyticsHelper: UserAnalytics,
    errorReporter: ErrorReporter,
    remoteApi: RemoteApi
) : BaseEventViewModel(clock, errorReporter, remoteApi) {

    override suspend fun logEvent(date: Instant) {
        // The logging time comes from the injected clock and is kept apart from the user's chosen
        // date.
        val dateLogged = clock.instant()
        val trapId = args.getTrapId()
        eventDao.insertGas(dateLogged, trapId, date)
        analyticsHelper.trackEvent(GasReplaced)
    }

}

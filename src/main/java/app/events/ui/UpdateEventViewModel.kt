/*
 * Records a lure replacement for the trap named in the saved-state arguments. logEvent stores the
 * chosen date through insertLure together with the clock's current time, then sends the
 * LureReplaced analytics event.
 */
package app.events.ui

import androidx.lifecycle.SavedStateHandle
import app.analytics.LureReplaced
import app.analytics.UserAnalytics
import app.data.dao.EventDaoImpl
import app.di.getTrapId
import app.errors.ErrorReporter
import app.support.RemoteApi
import java.time.Clock
import java.time.Instant
import javax.inject.Inject

class UpdateEventViewModel @Inject internal constructor(
    private val args: SavedStateHandle,
    clock: Clock,
    private val eventDao: EventDaoImpl,
    private val analyticsHelper: UserAnalytics,
    errorReporter: ErrorReporter,
    remoteApi: RemoteApi
) : BaseEventViewModel(clock, errorReporter, remoteApi) {

    override suspend fun logEvent(date: Instant) {
        // Both instants are stored: dateLogged is when the entry was made, and date is the day it
        // refers to.
        val dateLogged = clock.instant()
        val trapId = args.getTrapId()
        eventDao.insertLure(dateLogged, trapId, date)
        analyticsHelper.trackEvent(LureReplaced)
    }

}

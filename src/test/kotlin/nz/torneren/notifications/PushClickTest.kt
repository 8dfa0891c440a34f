package nz.torneren.notifications

import androidx.work.WorkManager
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import nz.torneren.AppStartRunner
import nz.torneren.TornerenApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A push notification's click, as the push SDK hands it to the listener the application registered, asks for a sync a second later. */
@RunWith(AppStartRunner::class)
class PushClickTest {
    @Test fun aPushClickAsksForASyncOneSecondLater() {
        val app = TornerenApplication.instance
        (OneSignal.Notifications as OneSignal.NotificationsManager).clickListeners.last().onClick(object : INotificationClickEvent {})
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("nz.torneren.work.SyncWorker.once").get().single()
        assertEquals(1000L, sync.initialDelayMillis)
    }
}

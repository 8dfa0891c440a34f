package nz.torneren.notifications

import android.app.NotificationManager
import androidx.work.WorkManager
import com.onesignal.OneSignal
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A push that the push SDK delivers shows on the app's channel; its click, which the SDK hands to the listener
 * the application registered, opens the app and asks for a sync a second later.
 */
@RunWith(AppStartRunner::class)
class PushClickTest {
    @Test fun aDeliveredPushShowsOnTheAppsChannelAndItsClickOpensTheAppAndAsksForASync() {
        val app = TornerenApplication.instance
        val channel = app.getString(R.string.notifications_group_key)
        (OneSignal.Notifications as OneSignal.NotificationsManager).display(7, "Strike", "Trap 1 caught a rat", channel)

        val manager = app.getSystemService(NotificationManager::class.java)!!
        val shown = shadowOf(manager).getNotification(7)
        assertEquals(channel, shown.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(channel).importance)

        shown.contentIntent.send()
        ShadowLooper.idleMainLooper()
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("nz.torneren.work.SyncWorker.once").get().single()
        assertEquals(1000L, sync.initialDelayMillis)
    }
}

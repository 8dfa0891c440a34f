package nz.torneren.notifications

import android.app.NotificationManager
import android.widget.Button
import android.widget.EditText
import androidx.work.WorkManager
import app.di.AppComponent
import com.onesignal.OneSignal
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.awaitMain
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.startBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Signing in makes the account's push id the push SDK's user (NotificationsHelper.setUser waits for the user
 * state change). A push that the SDK then delivers shows on the app's channel; its click, which the SDK hands
 * to the listener the application registered, opens the app and asks for a sync a second later.
 */
@RunWith(AppStartRunner::class)
class PushClickTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aPushToTheSignedInUserShowsOnTheAppsChannelAndItsClickOpensTheAppAndAsksForASync() {
        val app = TornerenApplication.instance
        AppComponent.getRemoteAuthenticationService(app.generatedComponent() as AppComponent)
            .register(RegistrationRequest("Ana", "push@example.nz", "s3cret", false, "NZ", "en")).execute()
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            ShadowLooper.idleMainLooper()
            login.get().requireViewById<EditText>(R.id.email_input).setText("push@example.nz")
            login.get().requireViewById<EditText>(R.id.password_input).setText("s3cret")
            ShadowLooper.idleMainLooper()
            login.get().requireViewById<Button>(R.id.login_button).performClick()
            awaitMain { login.get().isFinishing }
        }
        assertEquals(server.account("push@example.nz")!!["pushId"], OneSignal.User.externalId)

        val channel = app.getString(R.string.notifications_group_key)
        (OneSignal.Notifications as OneSignal.NotificationsManager).display(7, "Strike", "Trap 1 caught a rat", channel)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val shown = shadowOf(manager).getNotification(7)
        assertEquals(channel, shown.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(channel).importance)

        while (shadowOf(app).nextStartedActivity != null) Unit // what the login screen started
        shown.contentIntent.send()
        ShadowLooper.idleMainLooper()
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("nz.torneren.work.SyncWorker.once").get().single()
        assertEquals(1000L, sync.initialDelayMillis)
    }
}

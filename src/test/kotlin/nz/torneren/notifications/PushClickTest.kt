package nz.torneren.notifications

import android.app.NotificationManager
import android.widget.Button
import android.widget.EditText
import androidx.work.WorkManager
import app.di.AppComponent
import app.data.dao.TrapSource
import com.onesignal.OneSignal
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.awaitMain
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.startBackend
import nz.torneren.ui.trap.composeTexts
import nz.torneren.ui.trap.signInWithTrap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Signing in makes the account's push id the push SDK's user (NotificationsHelper.setUser waits for the user
 * state change). A push that the SDK then delivers shows on the app's channel; its click, which the SDK hands
 * to the listener the application registered, opens the app and asks for a sync a second later. A push for a
 * trap the account no longer has opens the app the same way, and that sync drops the trap from the list.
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
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(channel).importance)

        while (shadowOf(app).nextStartedActivity != null) Unit // what the login screen started
        val once = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("nz.torneren.work.SyncWorker.once").get() }
        val before = once().map { it.id }
        shown.contentIntent.send()
        ShadowLooper.idleMainLooper()
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val sync = once().single()
        assertTrue(sync.id !in before)
        assertEquals(1000L, sync.initialDelayMillis)
    }

    @Test fun aPushForATrapTheUserNoLongerHasOpensTheAppWhoseSyncDropsTheTrap() {
        val app = TornerenApplication.instance
        val component = signInWithTrap("gone@example.nz", "Gully")
        val step = { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            awaitMain(20_000, step) { "Gully" in composeTexts(activity) }
            // Archived elsewhere: the account no longer has the trap, which this device still lists.
            val trap = runBlocking { (component.trapStore.get() as TrapSource).observePersonalTraps().first() }.single()
            assertEquals(200, component.remoteDataService.archiveTrap(trap).execute().code())

            val channel = app.getString(R.string.notifications_group_key)
            (OneSignal.Notifications as OneSignal.NotificationsManager).display(8, "Strike", "Gully caught a rat", channel)
            while (shadowOf(app).nextStartedActivity != null) Unit
            shadowOf(app.getSystemService(NotificationManager::class.java)!!).getNotification(8).contentIntent.send()
            ShadowLooper.idleMainLooper()
            // The app's home screen, as for any push: no screen of the trap.
            assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            awaitMain(20_000, step) { "Gully" !in composeTexts(activity) }
            assertFalse("Gully" in composeTexts(activity))
        }
    }
}

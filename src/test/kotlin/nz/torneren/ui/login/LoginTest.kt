package nz.torneren.ui.login

import nz.torneren.awaitMain
import nz.torneren.startBackend
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.data.dao.TrapSource
import app.data.dao.UserDao
import app.di.AppComponent
import app.store.LocalAuthenticationService
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.RegistrationRequest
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
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nz.torneren.ui.trap.signInWithTrap

/** Registers [email] on the backend replacement and leaves the app signed out; returns the session store. */
private fun signedOut(name: String, email: String): LocalAuthenticationService {
    val component = TornerenApplication.instance.generatedComponent() as AppComponent
    AppComponent.getRemoteAuthenticationService(component)
        .register(RegistrationRequest(name, email, "s3cret", false, "NZ", "en")).execute()
    return (component.scanResultStore.get() as LocalAuthenticationService).also { it.setSessionToken(null) }
}

/** Types [email] and [password] into the login form and clicks log in. */
internal fun logIn(activity: LoginActivity, email: String, password: String) {
    activity.requireViewById<EditText>(R.id.email_input).setText(email)
    activity.requireViewById<EditText>(R.id.password_input).setText(password)
    ShadowLooper.idleMainLooper()
    activity.requireViewById<Button>(R.id.login_button).performClick()
}

/**
 * Log in through the login screen against the backend replacement: a wrong password shows the app's
 * error message once and stays, a good one stores the session and opens the home screen in its place,
 * also when the log-in's first sync fails.
 */
@RunWith(AppStartRunner::class)
class LoginTest {
    companion object {
        private lateinit var server: BackendServer

        // Before the application is created, so its client is pointed at this server.
        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun wrongPasswordStaysAndGoodOneSignsIn() {
        val session = signedOut("Ana", "ana@example.nz")
        // Opened as a signed-out invitation link opens it, with the link to go on to after the log-in.
        val link = Uri.parse("https://app.torneren.nz/app/trapshare/C0DE")
        val intent = Intent(TornerenApplication.instance, LoginActivity::class.java).setData(link)
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().use { login ->
            ShadowLooper.idleMainLooper()
            val activity = login.get()
            val button = { activity.requireViewById<Button>(R.id.login_button) }
            logIn(activity, "ana@example.nz", "wrong")
            // The app's error message shows (as a snack bar) and the screen stays.
            val failed = activity.getString(R.string.login_failed)
            val shown = { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, failed, View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown } }
            awaitMain { shown() > 0 }
            assertEquals(1, shown())
            assertFalse(session.isAuthenticated())
            assertFalse(activity.isFinishing)
            // Once it has gone, the forgot-password screen and Back to the form show no stale refusal.
            awaitMain(step = { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }) { shown() == 0 }
            activity.requireViewById<Button>(R.id.forgot_password_button).performClick()
            ShadowLooper.idleMainLooper()
            activity.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            assertTrue(button().isShown)
            assertEquals(0, shown())

            activity.requireViewById<EditText>(R.id.password_input).setText("s3cret")
            ShadowLooper.idleMainLooper()
            button().performClick()
            awaitMain { activity.isFinishing }
            assertTrue(session.isAuthenticated())
            assertTrue(activity.isFinishing)
            // The home screen opens in its place, with the link.
            val home = shadowOf(activity).nextStartedActivity
            assertEquals(HomeActivity::class.java.name, home.component!!.className)
            assertEquals(link, home.data)
        }
    }

    @Test fun aServerErrorIsNotToldAsAWrongPassword() {
        val session = signedOut("Cy", "cy@example.nz")
        server.refused["/login"] = 0
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            ShadowLooper.idleMainLooper()
            val activity = login.get()
            logIn(activity, "cy@example.nz", "s3cret")
            val shown = { text: Int -> ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, activity.getString(text), View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown } }
            awaitMain { shown(R.string.server_unreachable) > 0 }
            assertEquals(0, shown(R.string.login_failed))
            assertFalse(session.isAuthenticated())
            // A wrong password told before that message has gone is told too, after it: the snackbars' queue
            // holds the waiting message only weakly, so each task here is followed by a garbage collection.
            server.refused.remove("/login")
            logIn(activity, "cy@example.nz", "wrong")
            val main = shadowOf(Looper.getMainLooper())
            awaitMain(30_000, step = { main.runOneTask(); System.gc() }) { shown(R.string.login_failed) > 0 }
        }
    }

    @Test fun aRefusedFirstSyncStillSignsIn() {
        // Another account's trap and user are stored here, and its session was refused (reset, as a sync does).
        val component = signInWithTrap("bo@example.nz", "Creek")
        val pulled = thread { runBlocking { component.getDataSyncService().sync2() } }
        awaitMain { !pulled.isAlive }
        val session = signedOut("Al", "al@example.nz")
        server.refused["/data"] = 0
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            ShadowLooper.idleMainLooper()
            val activity = login.get()
            logIn(activity, "al@example.nz", "s3cret")
            // The session is stored before the sync that the backend refuses: the user is signed in, and
            // the home screen (whose sync tries again) opens in place of a refusal.
            awaitMain { activity.isFinishing }
            assertTrue(server.refused.remove("/data")!! > 0)
            assertTrue(session.isAuthenticated())
            assertTrue(activity.isFinishing)
            assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            // The other account's data, wiped again after the failed sync's rollback, is not shown to this one.
            runBlocking {
                assertEquals(null, (component.sessionStore.get() as UserDao).observeFirst().first())
                assertTrue((component.trapStore.get() as TrapSource).observePersonalTraps().first().isEmpty())
            }
        }
    }
}

package nz.torneren.ui.signup

import nz.torneren.awaitMain
import nz.torneren.startBackend
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Sign up from the login screen's register button against the backend replacement: the form creates
 * the account, signs in and ends the login activity (also when its first sync is refused); an email already registered shows the app's
 * message and keeps the form; an invalid email keeps the submit button off and sends nothing.
 */
@RunWith(AppStartRunner::class)
class SignupTest {
    companion object {
        private lateinit var server: BackendServer

        // Before the application is created, so its client is pointed at this server.
        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    /** Opens the sign-up form from the login screen and fills it in. */
    private fun fillSignup(login: ActivityController<LoginActivity>, email: String): LoginActivity {
        ShadowLooper.idleMainLooper()
        val activity = login.get()
        activity.requireViewById<Button>(R.id.register_button).performClick()
        ShadowLooper.idleMainLooper()
        activity.requireViewById<EditText>(R.id.name_field).setText("Bea")
        activity.requireViewById<EditText>(R.id.email_field).setText(email)
        activity.requireViewById<EditText>(R.id.password_field).setText("s3cret-Pass1")
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun session() =
        (TornerenApplication.instance.generatedComponent() as AppComponent).scanResultStore.get() as LocalAuthenticationService

    @Test fun signupCreatesAccountAndSignsIn() {
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            val activity = fillSignup(login, "bea@example.nz")
            activity.requireViewById<CheckBox>(R.id.marketing_check_box).performClick()
            ShadowLooper.idleMainLooper()
            val submit = activity.requireViewById<Button>(R.id.submit_button)
            assertTrue(submit.isEnabled)
            submit.performClick()
            // The created account opens the home screen in place of the login activity, as a log-in does.
            awaitMain { activity.isFinishing }
            assertTrue(session().isAuthenticated())
            assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            val account = server.account("bea@example.nz")!!
            assertEquals("Bea", account["name"])
            assertEquals(true, account["receiveMarketing"])
        }
    }

    @Test fun registeredEmailShowsTheMessageAndKeepsTheForm() {
        AppComponent.getRemoteAuthenticationService(TornerenApplication.instance.generatedComponent() as AppComponent)
            .register(RegistrationRequest("Cy", "cy@example.nz", "s3cret", false, "NZ", "en")).execute()
        session().setSessionToken(null)
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            val activity = fillSignup(login, "cy@example.nz")
            activity.requireViewById<Button>(R.id.submit_button).performClick()
            // The backend refuses the email; the app's message shows (a snack bar) over the form.
            val found = ArrayList<View>()
            awaitMain { activity.window.decorView.findViewsWithText(found, activity.getString(R.string.signup_failed), View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() }
            assertTrue(found.isNotEmpty())
            assertFalse(activity.isFinishing)
            assertFalse(session().isAuthenticated())
            assertTrue(activity.requireViewById<Button>(R.id.submit_button).isShown)
            assertEquals("Cy", server.account("cy@example.nz")!!["name"])
        }
    }

    @Test fun aRefusedFirstSyncStillSignsIn() {
        server.refused["/data"] = 0
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            val activity = fillSignup(login, "eve@example.nz")
            activity.requireViewById<Button>(R.id.submit_button).performClick()
            // The account is made and its session stored before the sync that the backend refuses: the
            // home screen (whose sync tries again) opens in place of a refusal.
            awaitMain { activity.isFinishing }
            assertTrue(server.refused.remove("/data")!! > 0)
            assertTrue(session().isAuthenticated())
            assertTrue(activity.isFinishing)
            assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test fun aSignUpLeftInItsFirstSyncLetsNoWrongPasswordIn() {
        AppComponent.getRemoteAuthenticationService(TornerenApplication.instance.generatedComponent() as AppComponent)
            .register(RegistrationRequest("Al", "al@example.nz", "s3cret", false, "NZ", "en")).execute()
        session().setSessionToken(null)
        val data = java.util.concurrent.CountDownLatch(1)
        server.held["/data"] = data
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            val activity = fillSignup(login, "fay@example.nz")
            activity.requireViewById<Button>(R.id.submit_button).performClick()
            // Back while the new account's first sync runs: its session is stored already.
            awaitMain { session().isAuthenticated() }
            activity.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper()
            server.held.remove("/data")
            data.countDown()
            nz.torneren.ui.login.logIn(activity, "al@example.nz", "wrong")
            val failed = activity.getString(R.string.login_failed)
            awaitMain { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, failed, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown } }
            assertFalse(activity.isFinishing)
        }
    }

    @Test fun backFromTheFormReturnsToTheLoginForm() {
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            val activity = fillSignup(login, "dee@example.nz")
            activity.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper()
            assertFalse(activity.isFinishing)
            assertTrue(activity.requireViewById<Button>(R.id.login_button).isShown)
        }
    }

    @Test fun invalidEmailOrShortPasswordSendsNothing() {
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            val activity = fillSignup(login, "not-an-email")
            // The password rule shows while the password is too short.
            val rule = activity.requireViewById<TextView>(R.id.error_text)
            assertEquals(listOf(View.GONE, activity.getString(R.string.password_rule)), listOf(rule.visibility, rule.text.toString()))
            activity.requireViewById<EditText>(R.id.password_field).setText("s3cret")
            ShadowLooper.idleMainLooper()
            assertEquals(View.VISIBLE, rule.visibility)
            val submit = activity.requireViewById<Button>(R.id.submit_button)
            assertFalse(submit.isEnabled)
            // The view model checks the form again before anything goes out (a request would be counted as refused).
            server.refused["/account/create"] = 0
            submit.performClick()
            repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
            assertEquals(0, server.refused.remove("/account/create"))
            assertFalse(session().isAuthenticated())
        }
    }
}

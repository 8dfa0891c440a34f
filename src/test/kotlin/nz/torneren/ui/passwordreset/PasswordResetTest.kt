package nz.torneren.ui.passwordreset

import nz.torneren.awaitMain
import nz.torneren.startBackend
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.di.AppComponent
import nz.torneren.AppStartRunner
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Reset a password from the login screen's "forgot password" against the backend replacement: the
 * request goes out, the success screen shows, Back to the form tells the sending no more, and the success
 * screen's button leads back to the login screen; a refused request tells the app's message over the
 * form, which stays and can be sent again; an invalid email keeps the submit button off and sends nothing.
 */
@RunWith(AppStartRunner::class)
class PasswordResetTest {
    companion object {
        private lateinit var server: BackendServer

        // Before the application is created, so its client is pointed at this server.
        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    /** Opens the reset form from the login screen and enters [email]. */
    private fun openReset(activity: LoginActivity, email: String): Button {
        ShadowLooper.idleMainLooper()
        activity.requireViewById<Button>(R.id.forgot_password_button).performClick()
        ShadowLooper.idleMainLooper()
        activity.requireViewById<EditText>(R.id.email_field).setText(email)
        ShadowLooper.idleMainLooper()
        return activity.requireViewById(R.id.submit_button)
    }

    @Test fun resetSendsRequestAndShowsSuccess() {
        val component = TornerenApplication.instance.generatedComponent() as AppComponent
        AppComponent.getRemoteAuthenticationService(component)
            .register(RegistrationRequest("Cy", "cy@example.nz", "s3cret", false, "NZ", "en")).execute()
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            val activity = login.get()
            openReset(activity, "cy@example.nz").performClick()
            awaitMain { activity.findViewById<View>(R.id.confirm_button) != null }
            assertEquals(listOf("cy@example.nz"), server.passwordResets)
            assertTrue(activity.requireViewById<View>(R.id.reset_success_message).isShown)
            // Back on the form, the "sent" message does not show again; sent again, the success screen's button leads to login.
            val message = activity.getString(R.string.password_reset_success_message)
            val shown = { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, message, View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown && it.id == R.id.snackbar_text } }
            awaitMain { shown() == 1 }
            assertEquals(1, shown())
            awaitMain(step = { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }) { shown() == 0 }
            activity.onBackPressedDispatcher.onBackPressed()
            repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            assertTrue(activity.requireViewById<View>(R.id.submit_button).isShown)
            assertEquals(0, shown())
            activity.requireViewById<Button>(R.id.submit_button).performClick()
            awaitMain { activity.findViewById<View>(R.id.confirm_button)?.hasOnClickListeners() == true }
            activity.requireViewById<Button>(R.id.confirm_button).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(activity.requireViewById<View>(R.id.login_button).isShown)
        }
    }

    @Test fun aRefusedResetTellsTheMessageAndKeepsTheForm() {
        server.refused["/account/request-password-reset"] = 0
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            val activity = login.get()
            val submit = openReset(activity, "dee@example.nz")
            submit.performClick()
            val failed = activity.getString(R.string.password_reset_failed)
            val shown = { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, failed, View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown } }
            awaitMain { shown() > 0 }
            assertEquals(1, server.refused.remove("/account/request-password-reset"))
            assertEquals(1, shown())
            assertTrue(submit.isShown && submit.isEnabled)
            assertNull(activity.findViewById<View>(R.id.confirm_button))
        }
    }

    @Test fun invalidEmailSendsNothing() {
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            val submit = openReset(login.get(), "not-an-email")
            assertFalse(submit.isEnabled)
            // The view model checks the form again before anything goes out (a request would be counted as refused).
            server.refused["/account/request-password-reset"] = 0
            submit.performClick()
            repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
            assertEquals(0, server.refused.remove("/account/request-password-reset"))
            assertTrue(submit.isShown)
        }
    }
}

package nz.torneren.ui.login

import nz.torneren.awaitMain
import nz.torneren.startBackend
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.di.AppComponent
import app.store.LocalAuthenticationService
import nz.torneren.AppStartRunner
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.RegistrationRequest
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * Log in through the login screen against the backend replacement: a wrong password shows the app's
 * error message and stays, a good one stores the session and ends the login activity.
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
        val component = TornerenApplication.instance.generatedComponent() as AppComponent
        AppComponent.getRemoteAuthenticationService(component)
            .register(RegistrationRequest("Ana", "ana@example.nz", "s3cret", false, "NZ", "en")).execute()
        val session = component.scanResultStore.get() as LocalAuthenticationService
        session.setSessionToken(null)
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            ShadowLooper.idleMainLooper()
            val activity = login.get()
            val button = activity.requireViewById<Button>(R.id.login_button)
            activity.requireViewById<EditText>(R.id.email_input).setText("ana@example.nz")
            activity.requireViewById<EditText>(R.id.password_input).setText("wrong")
            ShadowLooper.idleMainLooper()
            button.performClick()
            // The app's error message shows (as a snack bar) and the screen stays.
            val failed = activity.getString(R.string.login_failed)
            val found = ArrayList<View>()
            awaitMain { activity.window.decorView.findViewsWithText(found, failed, View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() }
            assertTrue(found.isNotEmpty())
            assertFalse(session.isAuthenticated())
            assertFalse(activity.isFinishing)

            activity.requireViewById<EditText>(R.id.password_input).setText("s3cret")
            ShadowLooper.idleMainLooper()
            button.performClick()
            awaitMain { activity.isFinishing }
            assertTrue(session.isAuthenticated())
            assertTrue(activity.isFinishing)
        }
    }
}

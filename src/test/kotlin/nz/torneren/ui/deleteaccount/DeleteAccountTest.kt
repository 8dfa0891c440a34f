package nz.torneren.ui.deleteaccount

import nz.torneren.awaitMain
import nz.torneren.startBackend
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import nz.torneren.ui.settings.SettingsFragment
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.data.dao.UserDao
import app.di.AppComponent
import app.store.LocalAuthenticationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.LoginRequest
import nz.torneren.data.remote.dto.RegistrationRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Delete the account from the home screens of a signed-in user: the delete-account screen, then its
 * confirmation, deletes the account on the backend replacement, clears the session and the local
 * data and brings the login screen back; a refused deletion shows the app's message and signs nobody out.
 */
@RunWith(AppStartRunner::class)
class DeleteAccountTest {
    companion object {
        private lateinit var server: BackendServer

        // Before the application is created, so its client is pointed at this server.
        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private val component get() = TornerenApplication.instance.generatedComponent() as AppComponent
    private val session get() = component.scanResultStore.get() as LocalAuthenticationService

    // The first stored user, read off the main thread while its looper runs (the app's work may wait on it).
    private fun storedUser(): Any? {
        val user = CoroutineScope(Dispatchers.IO).async { (component.sessionStore.get() as UserDao).observeFirst().first() }
        awaitMain { user.isCompleted }
        return runBlocking { withTimeout(10_000) { user.await() } }
    }

    /** Clicks the Compose node of [view] (merged, as accessibility sees it) whose text is [text]. */
    private fun click(view: ComposeView, text: String) {
        ShadowLooper.idleMainLooper()
        (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true)
            .single { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Registers [email], logs in on the login screen and goes from the home screen through settings to the delete confirmation. */
    private fun signInAndOpenConfirmation(email: String, use: (HomeActivity) -> Unit) {
        AppComponent.getRemoteAuthenticationService(component)
            .register(RegistrationRequest("Ana", email, "s3cret", false, "NZ", "en")).execute()
        session.setSessionToken(null)
        Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            ShadowLooper.idleMainLooper()
            login.get().requireViewById<EditText>(R.id.email_input).setText(email)
            login.get().requireViewById<EditText>(R.id.password_input).setText("s3cret")
            ShadowLooper.idleMainLooper()
            login.get().requireViewById<Button>(R.id.login_button).performClick()
            awaitMain { login.get().isFinishing }
        }
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            // The tab bar's settings tab, then its delete-account item.
            click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.settings_title))
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
            awaitMain { host.primaryNavigationFragment is SettingsFragment }
            click(host.primaryNavigationFragment!!.requireView() as ComposeView, activity.getString(R.string.delete_account_title))
            awaitMain { activity.navController.currentDestination?.id == R.id.deleteAccount && activity.findViewById<View>(R.id.third_button)?.hasOnClickListeners() == true }
            activity.requireViewById<Button>(R.id.third_button).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(R.id.deleteAccountConfirmation, activity.navController.currentDestination?.id)
            awaitMain { activity.findViewById<View>(R.id.second_button)?.hasOnClickListeners() == true }
            use(activity)
        }
    }

    @Test fun deleteRemovesAccountSignsOutAndShowsLogin() = signInAndOpenConfirmation("ana@example.nz") { activity ->
        assertNotNull(storedUser())
        activity.requireViewById<Button>(R.id.second_button).performClick()
        awaitMain { activity.isFinishing }
        assertNull(server.account("ana@example.nz"))
        assertFalse(AppComponent.getRemoteAuthenticationService(component)
            .login(LoginRequest("ana@example.nz", "s3cret", "NZ", "en")).execute().isSuccessful)
        assertFalse(session.isAuthenticated())
        assertNull(storedUser())
        // The push SDK's user is anonymous again: the deleted account's pushes no longer reach this device.
        assertEquals("", com.onesignal.OneSignal.User.externalId)
        // The activities the home screen has started (the traps screen may ask for a permission too).
        val next = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == LoginActivity::class.java.name }
        Robolectric.buildActivity(LoginActivity::class.java, next).setup().use { login ->
            ShadowLooper.idleMainLooper()
            assertTrue(login.get().requireViewById<View>(R.id.login_button).isShown)
        }
    }

    @Test fun aRefusedDeletionIsToldOnceNotAgainWhenTheSettingsTabComesBack() = signInAndOpenConfirmation("cy@example.nz") { activity ->
        // The account went meanwhile (deleted under this session), so the backend refuses the screen's call.
        AppComponent.getRemoteAuthenticationService(component).deleteAccount().execute()
        activity.requireViewById<Button>(R.id.second_button).performClick()
        val failed = activity.getString(R.string.delete_account_failed)
        val shown = { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, failed, View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown && it.id == R.id.snackbar_text } }
        awaitMain { shown() == 1 }
        assertEquals(1, shown())
        assertTrue(session.isAuthenticated())
        assertFalse(activity.isFinishing)
        awaitMain(20_000, { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }) { shown() == 0 }
        // The map tab, then the settings tab again: its confirmation comes back, and nothing was refused anew.
        click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.map_title))
        awaitMain { activity.navController.currentDestination?.id == R.id.map }
        click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.settings_title))
        awaitMain { activity.navController.currentDestination?.id == R.id.deleteAccountConfirmation && activity.findViewById<View>(R.id.second_button) != null }
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(R.id.deleteAccountConfirmation, activity.navController.currentDestination?.id)
        assertEquals(0, shown())
        // A deletion refused while the map tab is open (the backend holds its answer till then) is told when the
        // settings tab comes back.
        server.refused["/account/"] = 0
        synchronized(server) {
            activity.requireViewById<Button>(R.id.second_button).performClick()
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.map_title))
            awaitMain { activity.navController.currentDestination?.id == R.id.map }
        }
        // The refusal is handled while the map tab is open.
        awaitMain { server.refused.getValue("/account/") > 0 }
        server.refused.remove("/account/")
        repeat(10) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.settings_title))
        awaitMain { shown() == 1 }
    }
}

package nz.torneren.ui.settings

import nz.torneren.startBackend
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.compose.util.insertTrapChange
import app.data.dao.ChangeDao
import app.data.dao.TrapSource
import app.data.dao.UserDao
import app.di.AppComponent
import app.store.LocalAuthenticationService
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.trapdevice.TrapDevice
import nz.torneren.ui.addtrap.activationOutcome
import nz.torneren.ui.addtrap.awaitSync
import nz.torneren.ui.addtrap.home
import nz.torneren.ui.addtrap.installAndActivate
import nz.torneren.ui.addtrap.openNaming
import nz.torneren.ui.trap.signInWithTrap
import nz.torneren.ui.trap.trap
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Log out as a user does it: signed in through the login screen, the home screen's settings tab
 * opens the settings screen (back from its projects list), whose log-out button clears the stored session and
 * local data and opens the login screen once (the settings screen's signIn destination) over the home screen; the push
 * SDK's user is logged out.
 */
@RunWith(AppStartRunner::class)
class LogoutTest {
    companion object {
        private lateinit var server: BackendServer

        // Before the application is created, so its client is pointed at this server.
        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    /**
     * Twice: the first home screen, stopped under the login screen, opens no second login screen at the second log-out.
     * The second time a rename made on this device still waits for upload: the log-out sends it before the local data goes.
     */
    @Test fun logOutFromSettingsClearsSessionAndOpensLogin() {
        logOut()
        logOut { component ->
            assertEquals(200, component.remoteDataService.createTrap(trap("Creek")).execute().code())
            // Pulled by a sync (off the main thread, whose looper its work may need), then renamed here.
            val pulled = thread { runBlocking { component.getDataSyncService().sync2() } }
            awaitMain { !pulled.isAlive }
            runBlocking {
                val trap = (component.trapStore.get() as TrapSource).observePersonalTraps().first().single()
                (component.locationStore.get() as ChangeDao).insertTrapChange(trap, "Ridge", instant = Instant.now())
            }
            return@logOut { awaitMain { server.trap("t1")!!["name"] == "Ridge" }; assertEquals("Ridge", server.trap("t1")!!["name"]) }
        }
    }
}

/**
 * Log out while a sync waits for the backend (the home screen's own, or the 2-hourly one): the
 * log-out waits for it, and the sync's writes are not held up by the log-out's transaction.
 */
@RunWith(AppStartRunner::class)
class LogoutDuringSyncTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun logOutWhileASyncWaitsForTheBackend() = logOut { component ->
        val holding = CountDownLatch(1)
        val release = CountDownLatch(1)
        Thread { synchronized(server) { holding.countDown(); release.await() } }.start()
        holding.await()
        val sync = thread { runBlocking { runCatching { component.getDataSyncService().sync2() } } }
        Thread.sleep(500)
        // The log-out has begun before the backend answers the sync.
        return@logOut { nz.torneren.idleMain(500) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }; release.countDown(); sync.join(30_000); assertFalse(sync.isAlive) }
    }
}

/**
 * Log out after a new trap was named and its activation failed: the name's change, recorded for a trap never stored,
 * is not waited for, and the log-out goes on to the login screen.
 */
@RunWith(AppStartRunner::class)
class LogoutAfterAFailedActivationTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aNamedTrapNeverActivatedDoesNotHoldTheLogOut() {
        val device = TrapDevice(0x00C2000Fu, refusesActivation = true)
        val flow = openNaming("named@example.nz", device)
        flow.findViewById<EditText>(R.id.edit_new_trap_name)!!.setText("Creek trap")
        installAndActivate(flow)
        assertEquals(R.id.activateFailedFragment, activationOutcome(flow))
        flow.finish()
        // The push SDK's user, as the log-in screen sets it (openNaming stores the session alone).
        com.onesignal.OneSignal.login("named")
        val host = home.supportFragmentManager.findFragmentById(R.id.navController)!!
        click(home.requireViewById(R.id.tab_bar), home.getString(R.string.settings_title))
        awaitMain { (host.childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.view != null }
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ComposeView
        awaitMain { nodes(screen, "named@example.nz").isNotEmpty() }
        click(screen, home.getString(R.string.label_logout))
        val started = mutableListOf<String?>()
        awaitSync { generateSequence { shadowOf(home).nextStartedActivity }.mapTo(started) { it.component?.className }; LoginActivity::class.java.name in started }
        assertTrue(LoginActivity::class.java.name in started)
    }
}

/**
 * A log-out that cannot send a change still waiting for upload (the backend refuses it) fails: the settings screen
 * says so, the account stays signed in, and a log-out once the backend takes the change opens the login screen.
 */
@RunWith(AppStartRunner::class)
class FailedLogoutTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aLogOutThatCannotSendAChangeSaysSo() {
        val component = signInWithTrap("ana@example.nz", "Creek")
        val pulled = thread { runBlocking { component.getDataSyncService().sync2() } }
        awaitMain { !pulled.isAlive }
        runBlocking {
            val trap = (component.trapStore.get() as TrapSource).observePersonalTraps().first().single()
            (component.locationStore.get() as ChangeDao).insertTrapChange(trap, "Ridge", instant = Instant.now())
        }
        server.refused["/traps/t1/update"] = 0
        // The push SDK's user, as the log-in screen sets it (signInWithTrap stores the session alone).
        com.onesignal.OneSignal.login("ana")
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.settings_title))
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!
            awaitMain { (host.childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.view != null }
            val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ComposeView
            awaitMain { nodes(screen, "ana@example.nz").isNotEmpty() }
            click(screen, activity.getString(R.string.label_logout))
            awaitMain { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.request_failed) }
            assertTrue((component.scanResultStore.get() as LocalAuthenticationService).isAuthenticated())
            assertFalse(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == LoginActivity::class.java.name })
            // A log-out that fails while another tab is open (the backend holds its answer till then) is told when the
            // settings come back.
            val told = ShadowToast.shownToastCount()
            val refusals = server.refused.getValue("/traps/t1/update")
            synchronized(server) {
                click(screen, activity.getString(R.string.label_logout))
                click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.traps_title))
                awaitMain { host.childFragmentManager.primaryNavigationFragment !is SettingsFragment }
            }
            // The refusal is handled while the traps tab is open.
            awaitMain { server.refused.getValue("/traps/t1/update") > refusals }
            repeat(10) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
            click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.settings_title))
            awaitMain { ShadowToast.shownToastCount() > told }
            assertEquals(activity.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast())
            assertTrue((component.scanResultStore.get() as LocalAuthenticationService).isAuthenticated())
            // Told once: back on the settings after another tab, it is not told again.
            val once = ShadowToast.shownToastCount()
            click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.traps_title))
            awaitMain { host.childFragmentManager.primaryNavigationFragment !is SettingsFragment }
            click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.settings_title))
            awaitMain { (host.childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.view != null }
            repeat(10) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
            assertEquals(once, ShadowToast.shownToastCount())
            server.refused.remove("/traps/t1/update")
            val settings = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ComposeView
            awaitMain { nodes(settings, "ana@example.nz").isNotEmpty() }
            click(settings, activity.getString(R.string.label_logout))
            awaitMain { generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == LoginActivity::class.java.name } }
            assertEquals("Ridge", server.trap("t1")!!["name"])
        }
    }
}

// Moves the main looper's clock on as well (idleFor), so its delayed work runs too, not only what is due now.
private fun awaitMain(timeoutMs: Long = 10_000, until: () -> Boolean) {
    nz.torneren.awaitMain(timeoutMs, step = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }, until = until)
}

/** The Compose nodes of [view] (merged, as accessibility sees them) whose text contains [text]. */
internal fun nodes(view: ComposeView, text: String): List<SemanticsNode> =
    (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true).filter { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) }
    }

private fun click(view: ComposeView, text: String) {
    ShadowLooper.idleMainLooper()
    nodes(view, text).single().config[SemanticsActions.OnClick].action!!.invoke()
}

/** Signs in, logs out from the settings screen; [duringLogOut] runs just before the click and what it returns just after. */
private fun logOut(duringLogOut: (AppComponent) -> () -> Unit = { {} }) {
    val component = TornerenApplication.instance.generatedComponent() as AppComponent
    AppComponent.getRemoteAuthenticationService(component)
        .register(RegistrationRequest("Ana", "ana@example.nz", "s3cret", false, "NZ", "en")).execute()
    val session = component.scanResultStore.get() as LocalAuthenticationService
    session.setSessionToken(null)
    Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
        ShadowLooper.idleMainLooper()
        login.get().requireViewById<EditText>(R.id.email_input).setText("ana@example.nz")
        login.get().requireViewById<EditText>(R.id.password_input).setText("s3cret")
        ShadowLooper.idleMainLooper()
        login.get().requireViewById<Button>(R.id.login_button).performClick()
        awaitMain { login.get().isFinishing }
    }
    assertTrue(session.isAuthenticated())

    Robolectric.buildActivity(HomeActivity::class.java).setup().let { home ->
        val activity = home.get()
        click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.settings_title))
        val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!
        awaitMain { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        val settings = host.childFragmentManager.primaryNavigationFragment!!
        val first = settings.requireView() as ComposeView
        awaitMain { nodes(first, "ana@example.nz").isNotEmpty() }
        // A settings sub-screen and back: the settings screen gets a new view.
        click(first, activity.getString(R.string.delete_account_title))
        awaitMain { host.childFragmentManager.primaryNavigationFragment !is SettingsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { settings.view.let { it != null && it !== first } }
        val screen = settings.requireView() as ComposeView
        awaitMain { nodes(screen, "ana@example.nz").isNotEmpty() }
        assertEquals(1, nodes(screen, "ana@example.nz").size)

        val afterClick = duringLogOut(component)
        click(screen, activity.getString(R.string.label_logout))
        afterClick()
        // The activities the home screen has started (the traps screen may ask for a permission too).
        val started = mutableListOf<String?>()
        awaitMain {
            generateSequence { shadowOf(activity).nextStartedActivity }.mapTo(started) { it.component?.className }
            LoginActivity::class.java.name in started
        }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        generateSequence { shadowOf(activity).nextStartedActivity }.mapTo(started) { it.component?.className }
        assertEquals(1, started.count { it == LoginActivity::class.java.name })
        assertFalse(session.isAuthenticated())
        assertNull(runBlocking { (component.sessionStore.get() as UserDao).observeFirst().first() })
        // The push SDK's user is anonymous again: the account's pushes no longer reach this device.
        assertEquals("", com.onesignal.OneSignal.User.externalId)
        // The login screen covers the home screen, which stays below it; Back from the login screen shows
        // the home screen again, which opens no second login screen.
        home.pause().stop()
        home.start().resume()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertFalse(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == LoginActivity::class.java.name })
        home.pause().stop()
    }
}

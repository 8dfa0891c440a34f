package nz.torneren.ui.settings

import android.content.Intent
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
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.ViewModelProvider
import app.data.dao.UserDao
import app.device.DeviceLogStore
import app.di.AppComponent
import app.settings.AppUpdateViewModel
import java.time.Duration
import java.time.Instant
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
import nz.torneren.goOnline
import nz.torneren.startBackend
import nz.torneren.ui.projects.ProjectsFragment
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
 * The settings screen's jobs from the app's start: signed in through the login screen, the home
 * screen's settings tab opens the settings screen, whose items are clicked as a user does.
 */
@RunWith(AppStartRunner::class)
class SettingsTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private val on = ToggleableState.On

    private val component get() = TornerenApplication.instance.generatedComponent() as AppComponent

    // Compose's global snapshot observer runs on the looper of the process's first test: state written
    // outside a composition is announced here.
    private fun idle() {
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Clicks the node showing [text], as a user can: only while it is enabled. */
    private fun click(view: ComposeView, text: String) {
        ShadowLooper.idleMainLooper()
        val node = nodes(view, text).single()
        assertFalse("$text is disabled", SemanticsProperties.Disabled in node.config)
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** The diagnostic data switch. */
    private fun switch(view: ComposeView): SemanticsNode =
        (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true)
            .single { SemanticsProperties.ToggleableState in it.config }

    /** Registers [email] (with diagnostic data shared), signs in and opens the settings tab. */
    private fun openSettings(email: String, test: (HomeActivity, SettingsFragment, ComposeView) -> Unit) {
        AppComponent.getRemoteAuthenticationService(component)
            .register(RegistrationRequest("Ana", email, "s3cret", false, "NZ", "en")).execute()
        @Suppress("UNCHECKED_CAST")
        (server.account(email) as MutableMap<String, Any?>)["diagnosticUsage"] = true
        val started = Robolectric.buildActivity(LoginActivity::class.java).setup().use { login ->
            ShadowLooper.idleMainLooper()
            login.get().requireViewById<EditText>(R.id.email_input).setText(email)
            login.get().requireViewById<EditText>(R.id.password_input).setText("s3cret")
            ShadowLooper.idleMainLooper()
            login.get().requireViewById<Button>(R.id.login_button).performClick()
            awaitMain { login.get().isFinishing }
            shadowOf(login.get()).nextStartedActivity
        }
        Robolectric.buildActivity(HomeActivity::class.java, started).setup().use { home ->
            val activity = home.get()
            click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.settings_title))
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!
            awaitMain(step = ::idle) { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
            val fragment = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
            val screen = fragment.requireView() as ComposeView
            awaitMain(step = ::idle) { nodes(screen, email).isNotEmpty() && switch(screen).config[SemanticsProperties.ToggleableState] == on }
            test(activity, fragment, screen)
        }
    }

    /** Signed in while no sync has stored the user yet (the log-in's own sync failed), the settings tab opens all the same. */
    @Test fun settingsOpenBeforeTheUserIsStored() {
        nz.torneren.signIn("early@example.nz")
        synchronized(server) { server.refused["/data"] = 0 }
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            click(activity.requireViewById(R.id.tab_bar), activity.getString(R.string.settings_title))
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!
            awaitMain(step = ::idle) { (host.childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.view != null }
            repeat(50) { idle() }
            val screen = (host.childFragmentManager.primaryNavigationFragment as SettingsFragment).requireView() as ComposeView
            assertEquals(ToggleableState.Off, switch(screen).config[SemanticsProperties.ToggleableState])
        }
        synchronized(server) { server.refused.clear() }
    }

    @Test fun preferencesUpdateNoticeDeviceLogsRegulatoryAndProjects() = openSettings("pref@example.nz") { activity, fragment, screen ->
        click(screen, "°F")
        assertEquals("F", component.clockSource.get().let { it as app.sync2.UserPreferencesService }.getPreferences().getString("temperatureUnit", null))

        // Turned off while the backend refuses it: the device keeps it off (stored first), and the next
        // sync shows the backend's value, which the refusal kept, again.
        val shown = { switch(screen).config[SemanticsProperties.ToggleableState] }
        synchronized(server) { server.refused["/account/preferences"] = 0 }
        switch(screen).config[SemanticsActions.OnClick].action!!.invoke()
        awaitMain(step = ::idle) { synchronized(server) { server.refused.getValue("/account/preferences") } > 0 && shown() != on }
        assertEquals(ToggleableState.Off, shown())
        assertEquals(true, server.account("pref@example.nz")!!["diagnosticUsage"])
        synchronized(server) { server.refused.clear() }
        goOnline()
        component.remoteApi.scheduleSync(Duration.ZERO)
        awaitMain(20_000, ::idle) { shown() == on }
        assertEquals(on, shown())

        // Accepted: off on the backend and on the device.
        switch(screen).config[SemanticsActions.OnClick].action!!.invoke()
        awaitMain(step = ::idle) { server.account("pref@example.nz")!!["diagnosticUsage"] == false }
        assertEquals(false, server.account("pref@example.nz")!!["diagnosticUsage"])
        assertFalse(runBlocking { (component.sessionStore.get() as UserDao).observeFirst().first()!!.diagnosticUsage })

        // Play's update check found nothing; an update it offers shows a notice that a click dismisses.
        assertTrue(nodes(screen, activity.getString(R.string.settings_update_available)).isEmpty())
        ViewModelProvider(fragment)[AppUpdateViewModel::class.java].setUpdateAvailable(true)
        awaitMain(step = ::idle) { nodes(screen, activity.getString(R.string.settings_update_available)).isNotEmpty() }
        click(screen, activity.getString(R.string.settings_update_available))
        awaitMain(step = ::idle) { nodes(screen, activity.getString(R.string.settings_update_available)).isEmpty() }
        assertTrue(nodes(screen, activity.getString(R.string.settings_update_available)).isEmpty())

        // The device log: what the app keeps of its devices, each entry's time, tag, serial and message.
        (component.sessionProvider.get() as DeviceLogStore).write("C20", "Found device (C20)", mapOf("serial" to "00C20042"))
        click(screen, activity.getString(R.string.settings_device_logs))
        // Its rows are laid out lazily, in a layout pass.
        val laidOut = { idle(); screen.getChildAt(0).requestLayout() }
        awaitMain(step = laidOut) { nodes(screen, "Found device (C20)").isNotEmpty() }
        assertTrue(nodes(screen, "00C20042").isNotEmpty())
        val time = nodes(screen, "00C20042").single().config[SemanticsProperties.Text].first { "00C20042" in it.text }.text.substringBefore(' ')
        assertTrue(time, Duration.between(Instant.parse(time), Instant.now()).abs() < Duration.ofHours(1))
        assertTrue(nodes(screen, activity.getString(R.string.settings_regulatory)).isEmpty())
        // Its back button returns to the settings.
        (screen.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true)
            .single { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(activity.getString(R.string.back_button)) == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        awaitMain(step = ::idle) { nodes(screen, activity.getString(R.string.settings_regulatory)).isNotEmpty() }
        assertTrue(nodes(screen, "Found device (C20)").isEmpty())

        // The regulatory item opens its PDF (what the app started before it, such as a permission request, is passed over).
        click(screen, activity.getString(R.string.settings_regulatory))
        var intent: Intent? = null
        awaitMain(step = ::idle) { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.also { intent = it } != null }
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals("application/pdf", intent!!.type)
        assertEquals("nz.torneren.regulatory", intent!!.data!!.authority)
        assertEquals("/regulatory/regulatory-2.pdf", intent!!.data!!.path)
        assertTrue(java.io.File(activity.filesDir, "regulatory/regulatory-2.pdf").length() > 0)

        // The projects item opens the projects list.
        click(screen, activity.getString(R.string.projects_title))
        val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!
        awaitMain(step = ::idle) { host.childFragmentManager.primaryNavigationFragment is ProjectsFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ProjectsFragment)

        // The projects list is the projects tab's: the settings tab then opens the settings again,
        // and the projects tab the projects list.
        val tabs = activity.requireViewById<ComposeView>(R.id.tab_bar)
        click(tabs, activity.getString(R.string.settings_title))
        awaitMain(5_000, ::idle) { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SettingsFragment)
        click(tabs, activity.getString(R.string.projects_title))
        awaitMain(5_000, ::idle) { host.childFragmentManager.primaryNavigationFragment is ProjectsFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ProjectsFragment)
    }
}

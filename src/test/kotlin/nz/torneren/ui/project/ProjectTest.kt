package nz.torneren.ui.project

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.di.AppComponent
import app.store.LocalAuthenticationService
import app.support.requestSync
import java.util.concurrent.TimeUnit
import nz.torneren.AppStartRunner
import nz.torneren.ContainerActivity
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.ui.groupfilter.GroupFilterFragment
import nz.torneren.ui.trap.composeNodes
import nz.torneren.ui.trap.signInWithTrap
import nz.torneren.ui.traps.TrapsFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import nz.torneren.shown
import nz.torneren.startBackend
import nz.torneren.ui.trap.composeRoots
import nz.torneren.ui.trap.nodes
import nz.torneren.ui.trap.TrapFragment
import nz.torneren.ui.trap.click
import nz.torneren.ui.trap.viewWithText
import nz.torneren.ui.settings.SettingsFragment
import nz.torneren.ui.projects.ProjectsFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A joined project from the home screen's projects tab: its row opens the project screen, whose
 * leave button asks first and then leaves the project on the backend and drops it from the list (a refused leave keeps it); after the
 * sync, the project's traps and groups leave the traps list and the group filter, and their unsent changes the device.
 */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ProjectTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private fun awaitMain(until: () -> Boolean) =
        nz.torneren.awaitMain(20_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)

    private fun composeNode(activity: FragmentActivity, text: String): SemanticsNode? {
        val roots = composeRoots(activity.window.decorView)
        roots.forEach { (it as View).requestLayout() }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        return roots.flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    }

    @Test fun aProjectOpensFromTheListAndIsLeft() {
        val component = signInWithTrap("ana@example.nz", "Creek")
        val id = server.addProject("Kauri Park", "KP1", listOf("North ridge"))
        assertEquals(200, component.remoteDataService.joinProject("KP1").execute().code())
        // Creek moves into the project's group, North ridge.
        val token = (component.scanResultStore.get() as LocalAuthenticationService).getSessionToken()
        OkHttpClient().newCall(Request.Builder().url("${server.baseUrl}project/$id/add-personal-traps")
            .header("Authorization", "Bearer $token").post("{\"trapIds\":[\"t1\"]}".toRequestBody()).build()).execute().close()
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
            awaitMain { composeNode(activity, "Creek") != null && composeNode(activity, "Projects") != null }
            // Creek's details stay open on the traps tab while the project is left.
            click(activity, "Creek")
            awaitMain { host.primaryNavigationFragment is TrapFragment && composeNode(activity, "Name: Creek") != null }
            // Its lure is replaced while the backend refuses the change, which waits for upload when the project is left.
            server.refused["/traps/t1/change-lure"] = 0
            awaitMain { composeNodes(activity); viewWithText(host.primaryNavigationFragment!!.requireView(), "Replace lure") != null }
            viewWithText(host.primaryNavigationFragment!!.requireView(), "Replace lure")!!.performClick()
            Robolectric.buildActivity(ContainerActivity.ReplaceLureActivity::class.java, shadowOf(activity).nextStartedActivity).setup().use { replace ->
                replace.get().findViewById<View>(R.id.replace_lure_save)!!.performClick()
                awaitMain { replace.get().isFinishing && server.refused.getValue("/traps/t1/change-lure") > 0 }
            }
            composeNode(activity, "Projects")!!.config[SemanticsActions.OnClick].action!!.invoke()
            awaitMain { shown(host.primaryNavigationFragment as? ProjectsFragment, "Kauri Park").isNotEmpty() }

            // The row opens the project screen, titled with the project's name.
            (shown(host.primaryNavigationFragment, "Kauri Park").single().parent as View).performClick()
            awaitMain { shown(host.primaryNavigationFragment as? ProjectFragment, "Kauri Park").isNotEmpty() }
            val project = host.primaryNavigationFragment as ProjectFragment
            assertTrue(shown(project, "Kauri Park").any { it is TextView })

            // Leaving asks first; confirmed, the backend drops the membership and the list the project.
            project.requireView().findViewById<View>(R.id.project_leave)!!.performClick()
            awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(activity.getString(R.string.leave_project_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // Refused by the backend, the leave keeps the project (its screen stays) and can be asked again.
            server.refused["/project/$id/leave"] = 0
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            awaitMain { server.refused["/project/$id/leave"] == 1 }
            repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            assertTrue(host.primaryNavigationFragment === project)
            assertTrue(shown(project, "Kauri Park").any { it is TextView })
            server.refused.remove("/project/$id/leave")
            project.requireView().findViewById<View>(R.id.project_leave)!!.performClick()
            awaitMain { ShadowDialog.getLatestDialog().let { it !== dialog && it?.isShowing == true } }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            awaitMain { host.primaryNavigationFragment is ProjectsFragment }
            assertTrue(host.primaryNavigationFragment is ProjectsFragment)
            // The left project is off the back stack: Back from the list does not reopen it.
            assertTrue(activity.navController.currentBackStack.value.none { it.destination.id == R.id.project })
            assertTrue(component.remoteDataService.getData().execute().body()!!.projects.isEmpty())
            awaitMain { shown(host.primaryNavigationFragment, "Kauri Park").isEmpty() }
            assertTrue(shown(host.primaryNavigationFragment, "Kauri Park").isEmpty())

            // The project's trap leaves the traps list (its details, open on the traps tab, close) and its group the group filter.
            composeNode(activity, "Traps")!!.config[SemanticsActions.OnClick].action!!.invoke()
            awaitMain { host.primaryNavigationFragment is TrapsFragment && composeNode(activity, activity.getString(R.string.traps_empty)) != null }
            assertEquals(null, composeNode(activity, "Creek"))
            val filter = activity.getString(R.string.traps_filter)
            composeNodes(activity).first { filter in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                .config[SemanticsActions.OnClick].action!!.invoke()
            awaitMain { host.primaryNavigationFragment is GroupFilterFragment }
            assertTrue(shown(host.primaryNavigationFragment, "North ridge").isEmpty())

            // The left trap's unsent lure change went with it: the log-out has nothing to wait for and opens the login screen.
            // The push SDK's user, as the log-in screen sets it (signInWithTrap stores the session alone).
            com.onesignal.OneSignal.login("ana")
            click(activity, "Settings")
            awaitMain { host.primaryNavigationFragment is SettingsFragment && composeNode(activity, "Log out") != null }
            click(activity, "Log out")
            awaitMain { generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == LoginActivity::class.java.name } }
        }
    }
}

/** A project screen restored after the process ended shows under the projects tab, selected in the tab bar. */
@RunWith(AppStartRunner::class)
class RestoredProjectTabTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aRestoredProjectScreenKeepsTheProjectsTabSelected() {
        val component = signInWithTrap("ana@example.nz", "Creek")
        server.addProject("Kauri Park", "KP1", listOf("North ridge"))
        assertEquals(200, component.remoteDataService.joinProject("KP1").execute().code())
        val saved = android.os.Bundle()
        val host = { home: HomeActivity -> home.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager }
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            nz.torneren.ui.trap.awaitMain { composeNodes(home.get()).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Projects" } } }
            click(home.get(), "Projects")
            nz.torneren.ui.trap.awaitMain { shown(host(home.get()).primaryNavigationFragment as? ProjectsFragment, "Kauri Park").isNotEmpty() }
            (shown(host(home.get()).primaryNavigationFragment, "Kauri Park").single().parent as View).performClick()
            nz.torneren.ui.trap.awaitMain { host(home.get()).primaryNavigationFragment is ProjectFragment }
            home.saveInstanceState(saved).pause().stop()
        }
        Robolectric.buildActivity(HomeActivity::class.java).setup(saved).use { home ->
            val selected = { composeNodes(home.get()).filter { it.config.getOrNull(SemanticsProperties.Selected) == true }
                .flatMap { nodes(it) }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text } }
            nz.torneren.ui.trap.awaitMain { host(home.get()).primaryNavigationFragment is ProjectFragment && selected().isNotEmpty() }
            assertEquals(listOf("Projects"), selected())
            // The settings' Projects item brings the projects tab back with its project, and selects that tab.
            click(home.get(), "Settings")
            nz.torneren.ui.trap.awaitMain { host(home.get()).primaryNavigationFragment is nz.torneren.ui.settings.SettingsFragment }
            val settings = host(home.get()).primaryNavigationFragment!!.requireView() as androidx.compose.ui.platform.ComposeView
            nz.torneren.ui.trap.awaitMain { nz.torneren.ui.settings.nodes(settings, "Projects").isNotEmpty() }
            nz.torneren.ui.settings.nodes(settings, "Projects").single().config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
            nz.torneren.ui.trap.awaitMain { host(home.get()).primaryNavigationFragment is ProjectFragment }
            repeat(5) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            assertEquals(listOf("Projects"), selected())
        }
    }
}

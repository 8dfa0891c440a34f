package nz.torneren.ui.joinproject

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.work.WorkManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.NavContainerActivity
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.signIn
import nz.torneren.shown
import nz.torneren.startBackend
import nz.torneren.ui.projects.ProjectsFragment
import nz.torneren.ui.trap.awaitMain
import nz.torneren.ui.trap.composeNodes
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Join a project: the projects tab's join button opens JoinProjectActivity on its graph (2131820548) and the join
 * screen, which sends the entered code; a joined project opens the success screen, and shows in the projects list
 * back from the join screen.
 */
@RunWith(AppStartRunner::class)
// The join's sync runs on WorkManager, which keeps the first application of a test JVM: the join runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class JoinProjectTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    /** The home screen's projects tab, opened: the fragment manager that holds ProjectsFragment. */
    private fun openProjects(activity: HomeActivity): FragmentManager {
        val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
        val projectsTab = { composeNodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Projects" } } }
        awaitMain { projectsTab() != null }
        projectsTab()!!.config[SemanticsActions.OnClick].action!!.invoke()
        awaitMain { (host.primaryNavigationFragment as? ProjectsFragment)?.view?.findViewById<View>(R.id.projects_action)?.hasOnClickListeners() == true }
        return host
    }

    /** From the projects tab's join button: the join screen as it opens, with [code] entered and sent. */
    private fun joinWith(code: String, after: (FragmentManager) -> Unit = {}, then: (HomeActivity, FragmentManager, ActivityController<NavContainerActivity.JoinProjectActivity>) -> Unit) {
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val host = openProjects(activity)
            // The home screen's first sync has run: what the list shows later comes from another one.
            awaitMain { WorkManager.getInstance(activity).getWorkInfosForUniqueWork("nz.torneren.work.SyncWorker.once").get().single().state.isFinished }
            host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.projects_action)!!.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(NavContainerActivity.JoinProjectActivity::class.java.name, started.component!!.className)
            home.pause().stop()
            Robolectric.buildActivity(NavContainerActivity.JoinProjectActivity::class.java, started).setup().use { join ->
                val joinHost = join.get().supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
                awaitMain { joinHost.primaryNavigationFragment?.view != null }
                val screen = joinHost.primaryNavigationFragment as JoinProjectFragment
                screen.requireView().findViewById<EditText>(R.id.join_project_code)!!.setText(code)
                screen.requireView().findViewById<View>(R.id.join_project_button)!!.performClick()
                then(activity, joinHost, join)
            }
            // Back from the join screen to the open projects list.
            home.restart().resume()
            after(host)
        }
    }

    @Test fun aCodeJoinsItsProjectAndOpensTheSuccessScreen() {
        val component = signIn("ana@example.nz")
        server.addProject("Kauri Park", "KP7", listOf("North ridge"))
        joinWith("KP7", after = { host ->
            // The joined project shows in the projects list, back from the join screen.
            awaitMain { shown(host.primaryNavigationFragment as? ProjectsFragment, "Kauri Park").isNotEmpty() }
            assertTrue(shown(host.primaryNavigationFragment as? ProjectsFragment, "Kauri Park").isNotEmpty())
        }) { _, joinHost, join ->
            awaitMain { (joinHost.primaryNavigationFragment as? JoinProjectSuccessFragment)?.view?.findViewById<View>(R.id.join_project_success_done)?.hasOnClickListeners() == true }
            assertTrue(shown(joinHost.primaryNavigationFragment, "Kauri Park").isNotEmpty())
            assertEquals(1, component.remoteDataService.getData().execute().body()!!.projects.size)
            // The process ends while the success screen shows, and the screens come back from their saved state:
            // Done closes the join screen, back to the projects list.
            val saved = Bundle()
            join.saveInstanceState(saved).pause().stop()
            Robolectric.buildActivity(NavContainerActivity.JoinProjectActivity::class.java, join.intent).setup(saved).use { restored ->
                val restoredHost = restored.get().supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
                awaitMain { (restoredHost.primaryNavigationFragment as? JoinProjectSuccessFragment)?.view?.findViewById<View>(R.id.join_project_success_done)?.hasOnClickListeners() == true }
                restoredHost.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.join_project_success_done)!!.performClick()
                awaitMain { restored.get().isFinishing }
                assertTrue(restored.get().isFinishing)
            }
        }
    }

    @Test fun aWrongCodeShowsTheMessageAndJoinsNothing() {
        val component = signIn("ben@example.nz")
        joinWith("NOPE") { activity, joinHost, _ ->
            awaitMain { ShadowToast.getLatestToast() != null }
            assertEquals(activity.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast())
            assertTrue(joinHost.primaryNavigationFragment is JoinProjectFragment)
            assertTrue(component.remoteDataService.getData().execute().body()!!.projects.isEmpty())
        }
    }
}

package nz.torneren.ui.joinproject

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.NavContainerActivity
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.signIn
import nz.torneren.startBackend
import nz.torneren.ui.projects.ProjectsFragment
import nz.torneren.ui.trap.awaitMain
import nz.torneren.ui.trap.composeNodes
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Join a project: the projects tab's join button opens JoinProjectActivity on its graph (2131820548) and the join screen. */
@RunWith(AppStartRunner::class)
class JoinProjectTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theProjectsJoinButtonOpensTheJoinScreen() {
        signIn("ana@example.nz")
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
            val projectsTab = { composeNodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Projects" } } }
            awaitMain { projectsTab() != null }
            projectsTab()!!.config[SemanticsActions.OnClick].action!!.invoke()
            awaitMain { (host.primaryNavigationFragment as? ProjectsFragment)?.view != null }
            host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.projects_action)!!.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(NavContainerActivity.JoinProjectActivity::class.java.name, started.component!!.className)
            Robolectric.buildActivity(NavContainerActivity.JoinProjectActivity::class.java, started).setup().use { join ->
                val joinHost = join.get().supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
                awaitMain { joinHost.primaryNavigationFragment?.view != null }
                assertTrue(joinHost.primaryNavigationFragment is JoinProjectFragment)
            }
        }
    }
}

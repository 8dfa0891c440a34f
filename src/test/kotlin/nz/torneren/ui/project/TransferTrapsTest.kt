package nz.torneren.ui.project

import android.view.View
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.work.WorkManager
import app.support.requestSync
import java.util.concurrent.TimeUnit
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.shown
import nz.torneren.startBackend
import nz.torneren.ui.projects.ProjectsFragment
import nz.torneren.ui.trap.awaitMain
import nz.torneren.ui.trap.click
import nz.torneren.ui.trap.composeTexts
import nz.torneren.ui.trap.signInWithTrap
import nz.torneren.ui.trap.trap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * Transfer a personal trap into a project: the project screen's transfer button opens the transfer
 * screen, whose chosen trap (kept through a sync and a tab switch) moves into the project on the backend; the success screen's back and
 * done go back to the project. In a class of its own: the home screen's sync runs on WorkManager, which
 * keeps the first application of a test JVM.
 */
@RunWith(AppStartRunner::class)
class TransferTrapsTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theProjectScreenTransfersAPersonalTrapIntoTheProject() {
        val component = signInWithTrap("ana@example.nz", "Creek")
        assertEquals(200, component.remoteDataService.createTrap(trap("Ridge").copy(id = "t2", serial = 43L)).execute().code())
        server.addProject("Kauri Park", "KP1", listOf("North ridge"))
        assertEquals(200, component.remoteDataService.joinProject("KP1").execute().code())
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            // The project screen's transfer button opens the transfer screen with the personal trap to choose.
            val host = openTransfer(activity, "Kauri Park")
            val choice = { (host.primaryNavigationFragment as? TransferTrapsFragment)?.view?.findViewById<Spinner>(R.id.transfer_traps_trap) }
            awaitMain { choice()?.count == 2 }
            // The choice stays through a sync that rewrites the traps while the screen is open.
            choice()!!.setSelection((0 until 2).first { choice()!!.getItemAtPosition(it) == "Ridge" })
            val once = { WorkManager.getInstance(activity).getWorkInfosForUniqueWork("nz.torneren.work.SyncWorker.once").get().single().state.isFinished }
            component.remoteApi.requestSync()
            Thread.sleep(500)
            awaitMain { once() }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertEquals("Ridge", choice()!!.selectedItem)
            // So does it when the tab bar brings the screen back after another tab.
            click(activity, "Map")
            awaitMain { host.primaryNavigationFragment is nz.torneren.ui.map.MapFragment }
            click(activity, "Projects")
            awaitMain { choice()?.count == 2 }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertEquals("Ridge", choice()!!.selectedItem)
            host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.transfer_traps_button)!!.performClick()

            // Transferred: the success screen shows and the backend holds the trap in the project.
            awaitMain { (host.primaryNavigationFragment as? TransferTrapsSuccessFragment)?.view?.findViewById<View>(R.id.transfer_traps_success_done)?.hasOnClickListeners() == true }
            val project = component.remoteDataService.getData().execute().body()!!.projects.single()
            assertEquals(listOf("Ridge"), project.groups.single().traps.map { it.name })

            // Back goes to the project screen; so does done after the next transfer.
            activity.onBackPressedDispatcher.onBackPressed()
            awaitMain { (host.primaryNavigationFragment as? ProjectFragment)?.view != null }
            assertTrue(host.primaryNavigationFragment is ProjectFragment)
            host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.project_label)!!.performClick()
            awaitMain { choice()?.selectedItem == "Creek" }
            // A transfer still waiting for the backend (which answers nothing while the test holds it) when another
            // tab opens goes on: its success shows when the projects tab comes back.
            synchronized(server) {
                host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.transfer_traps_button)!!.performClick()
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
                Thread.sleep(500)
                click(activity, "Map")
                awaitMain { host.primaryNavigationFragment is nz.torneren.ui.map.MapFragment }
            }
            Thread.sleep(1000)
            click(activity, "Projects")
            awaitMain { (host.primaryNavigationFragment as? TransferTrapsSuccessFragment)?.view?.findViewById<View>(R.id.transfer_traps_success_done)?.hasOnClickListeners() == true }
            assertTrue(host.primaryNavigationFragment is TransferTrapsSuccessFragment)
            host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.transfer_traps_success_done)!!.performClick()
            awaitMain { host.primaryNavigationFragment is ProjectFragment }
            assertTrue(host.primaryNavigationFragment is ProjectFragment)
        }
    }
}

/** From the home screen's projects tab through the project [name] to its transfer screen; gives the home screen's fragments. */
internal fun openTransfer(activity: FragmentActivity, name: String): FragmentManager {
    val host = activity.supportFragmentManager.findFragmentById(R.id.navController)!!.childFragmentManager
    awaitMain { "Projects" in composeTexts(activity) }
    click(activity, "Projects")
    awaitMain { shown(host.primaryNavigationFragment as? ProjectsFragment, name).isNotEmpty() }
    (shown(host.primaryNavigationFragment, name).single().parent as View).performClick()
    awaitMain { (host.primaryNavigationFragment as? ProjectFragment)?.view != null }
    host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.project_label)!!.performClick()
    return host
}

package nz.torneren.ui.project

import android.view.View
import android.widget.Spinner
import java.util.concurrent.TimeUnit
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.ui.trap.awaitMain
import nz.torneren.ui.trap.click
import nz.torneren.ui.trap.trap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A refused transfer is told once: the transfer screen that the projects tab brings back (the tab bar restores its
 * screens) does not tell it again, and tells one refused while another tab was open. In a class of its own, as TransferTrapsTest.
 */
@RunWith(AppStartRunner::class)
class TransferRefusedTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aRefusedTransferIsToldOnceNotAgainWhenTheProjectsTabComesBack() {
        val component = nz.torneren.signIn("bo@example.nz")
        assertEquals(200, component.remoteDataService.createTrap(trap("Creek").copy(id = "t7", serial = 47L)).execute().code())
        // A project with no group: the backend refuses a transfer into it.
        val project = server.addProject("Totara", "TT1")
        assertEquals(200, component.remoteDataService.joinProject("TT1").execute().code())
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            val host = openTransfer(activity, "Totara")
            val choice = { (host.primaryNavigationFragment as? TransferTrapsFragment)?.view?.findViewById<Spinner>(R.id.transfer_traps_trap) }
            awaitMain { choice()?.count == 1 }
            val before = ShadowToast.shownToastCount()
            host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.transfer_traps_button)!!.performClick()
            awaitMain { ShadowToast.shownToastCount() > before }
            assertEquals(activity.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast())
            val told = ShadowToast.shownToastCount()
            // The map tab, then the projects tab again: the transfer screen comes back, and nothing was refused anew.
            click(activity, "Map")
            awaitMain { host.primaryNavigationFragment is nz.torneren.ui.map.MapFragment }
            click(activity, "Projects")
            awaitMain { choice() != null }
            repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            assertTrue(host.primaryNavigationFragment is TransferTrapsFragment)
            assertEquals(told, ShadowToast.shownToastCount())
            // A transfer refused while the map tab is open (the backend holds its answer till then) is told when the
            // projects tab comes back.
            server.refused["/project/$project/add-personal-traps"] = 0
            synchronized(server) {
                host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.transfer_traps_button)!!.performClick()
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
                click(activity, "Map")
                awaitMain { host.primaryNavigationFragment is nz.torneren.ui.map.MapFragment }
            }
            // The refusal is handled while the map tab is open.
            awaitMain { server.refused.getValue("/project/$project/add-personal-traps") > 0 }
            repeat(10) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            click(activity, "Projects")
            awaitMain { ShadowToast.shownToastCount() > told }
            assertEquals(activity.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast())
        }
    }
}

package nz.torneren.ui.testfire

import android.view.View
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import nz.torneren.ui.addtrap.activationOutcome
import nz.torneren.ui.addtrap.awaitMain
import nz.torneren.ui.addtrap.installAndActivate
import nz.torneren.ui.addtrap.openNaming
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The add-trap flow's test fire, where the activation leads: the wait screen fires the new trap's
 * striker and shows its progress while it waits for the device's report.
 */
@RunWith(AppStartRunner::class)
class TestFireTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theActivatedTrapIsTestFired() {
        val device = TrapDevice(0x00C20006u)
        val activity = openNaming("di@example.nz", device)
        installAndActivate(activity)
        assertEquals(R.id.add_trap_return, activationOutcome(activity))
        awaitMain { device.strikerEvents.isNotEmpty() }
        // The device fired once, as a user's test (source 2); the wait screen shows its progress.
        assertEquals(listOf(2), device.strikerEvents.map { it.third })
        awaitMain { activity.findViewById<View>(R.id.test_fire_progress)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.test_fire_progress)!!.visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.test_fire_play_button)!!.visibility)
    }
}

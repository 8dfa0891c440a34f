package nz.torneren.ui.addtrap

import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Adding a trap through its activation. In a class of its own: the sync that uploads the new trap
 * runs on WorkManager, which keeps the first application of a test JVM.
 */
@RunWith(AppStartRunner::class)
class AddTrapActivationTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    /**
     * The traps list's add button opens the flow: the scan finds the stand-in device, which is named,
     * then the instructions and the stability check lead to the activation, which connects the
     * device, activates it and creates the trap; the flow goes on where the activation leads.
     */
    @Test fun theTrapsListAddsTheScannedTrapThroughItsActivation() {
        val device = TrapDevice(0x00C20003u)
        val activity = openNaming("cy@example.nz", device)
        installAndActivate(activity)
        assertEquals(target(activity, R.id.action_activating_to_activate_success), activationOutcome(activity))
        assertTrue(device.activated)
        // The sync uploads the new trap: its serial, kind and the device's activation key.
        nz.torneren.awaitMain(60_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }) {
            server.traps().any { (it["serial"] as Number).toLong() == 0x00C20003L }
        }
        val trap = server.traps().single { (it["serial"] as Number).toLong() == 0x00C20003L }
        assertEquals("Trap 0003", trap["name"])
        assertEquals("c20", trap["type"])
        assertEquals(ByteBuffer.wrap(device.activationKey).let { UUID(it.long, it.long) }.toString(), trap["activationKey"])
    }
}

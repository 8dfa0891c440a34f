package nz.torneren.devices

import app.device.ConnectionState
import app.device.DeviceManager
import com.welie.blessed.ConnectionState.CONNECTED
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import nz.torneren.ui.trap.composeTexts
import nz.torneren.ui.trap.openTrap
import nz.torneren.ui.trap.signInWithTrap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * The open trap details show a connected trap device's status (a recorded kill). A trap device whose connection drops on a timeout (out of range) is marked disconnected, which the open trap
 * details show though no row of the trap changes, and it is connected again 4 s later, and shown connected.
 */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DroppedConnectionTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aDroppedTrapIsShownDisconnectedAndConnectedAgain() {
        val app = TornerenApplication.instance
        val devices = signInWithTrap("ana@example.nz", "Creek").cacheProvider.get() as DeviceManager
        readyToScan(app)
        val device = TrapDevice(42u, killCount = 1)
        device.advertise(app)
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            openTrap(activity, "Creek", "Trap set up")
            // The scan connects to the device and gathers from it; its sync ends.
            scan(app) { "Device: Ready" in composeTexts(activity) }
            awaitSyncEnd(app)
            assertTrue("Device: Ready" in composeTexts(activity))
            // The details show the status the device reports: the kill it has recorded.
            assertTrue(composeTexts(activity).toString(), "Kill recorded" in composeTexts(activity))
            val trap = devices.devicesFlow.value.single()
            device.drop()
            await { "Device: Disconnected" in composeTexts(activity) }
            assertEquals(ConnectionState.Disconnected, trap.stateFlow.value)
            assertTrue("Device: Disconnected" in composeTexts(activity))
            await { trap.peripheral.state == CONNECTED }
            assertEquals(CONNECTED, trap.peripheral.state)
            // Connected again, it answers: the details show it connected.
            await { "Device: Connected" in composeTexts(activity) }
            assertTrue(composeTexts(activity).toString(), "Device: Connected" in composeTexts(activity))
        }
    }
}

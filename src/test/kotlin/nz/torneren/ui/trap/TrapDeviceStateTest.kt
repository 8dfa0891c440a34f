package nz.torneren.ui.trap

import app.device.DeviceManager
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.devices.awaitSyncEnd
import nz.torneren.devices.readyToScan
import nz.torneren.devices.scan
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The trap details follow the trap's device: its connection as it changes, not only when the trap's row changes. */
@RunWith(AppStartRunner::class)
class TrapDeviceStateTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theDetailsShowTheDeviceLetGo() {
        val app = TornerenApplication.instance
        val devices = signInWithTrap("ana@example.nz", "Creek").cacheProvider.get() as DeviceManager
        readyToScan(app)
        val device = TrapDevice(42u)
        device.advertise(app)
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            val activity = home.get()
            openTrap(activity, "Creek", "Trap set up")
            // The scan connects to the device and gathers from it; its sync ends.
            scan(app) { "Device: Ready" in composeTexts(activity) }
            awaitSyncEnd(app)
            assertTrue("Device: Ready" in composeTexts(activity))
            // The device is let go, as the gather lets go of a trap it has synced: no row of the trap changes.
            devices.devicesFlow.value.single().markDisconnected()
            awaitMain { "Device: Disconnected" in composeTexts(activity) }
            assertTrue("Device: Disconnected" in composeTexts(activity))
        }
    }
}

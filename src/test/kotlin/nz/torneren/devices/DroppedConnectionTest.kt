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
import nz.torneren.ui.trap.signInWithTrap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** A trap device whose connection drops on a timeout (out of range) is marked disconnected, and connected again 4 s later. */
@RunWith(AppStartRunner::class)
class DroppedConnectionTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aDroppedTrapIsMarkedDisconnectedAndConnectedAgain() {
        val app = TornerenApplication.instance
        val devices = signInWithTrap("ana@example.nz", "Creek").cacheProvider.get() as DeviceManager
        readyToScan(app)
        val device = TrapDevice(42u)
        device.advertise(app)
        Robolectric.buildActivity(HomeActivity::class.java).setup().use {
            scan(app) { devices.devicesFlow.value.singleOrNull()?.stateFlow?.value == ConnectionState.Ready }
            val trap = devices.devicesFlow.value.single()
            device.drop()
            await { trap.stateFlow.value == ConnectionState.Disconnected }
            assertEquals(ConnectionState.Disconnected, trap.stateFlow.value)
            await { trap.peripheral.state == CONNECTED }
            assertEquals(CONNECTED, trap.peripheral.state)
        }
    }
}

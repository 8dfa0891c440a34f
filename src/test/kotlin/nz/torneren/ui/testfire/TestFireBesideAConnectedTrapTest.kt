package nz.torneren.ui.testfire

import app.device.DeviceManager
import app.di.AppComponent
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.devices.scan as backgroundScan
import nz.torneren.devices.syncNow
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import nz.torneren.ui.addtrap.activationOutcome
import nz.torneren.ui.addtrap.awaitMain
import nz.torneren.ui.addtrap.click
import nz.torneren.ui.addtrap.installAndActivate
import nz.torneren.ui.addtrap.openNaming
import nz.torneren.ui.trap.trap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The add-trap flow's test fire beside another trap's connected device. In a class of its own: the background scan and
 * the sync run on WorkManager.
 */
@RunWith(AppStartRunner::class)
class TestFireBesideAConnectedTrapTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private fun sentStrikes(serial: Int) = server.gathers.filter { (it["trapSerial"] as Number).toInt() == serial }
        .flatMap { it["strikes"] as List<*> }.map { ((it as Map<*, *>)["number"] as Number).toInt() }

    /**
     * A new trap whose first activation was refused, activated on its try again after the background scan has
     * connected the account's trap Creek (device 42) meanwhile: the test fire fires the trap being set up, not Creek.
     */
    @Test fun theTestFireFiresTheTrapBeingSetUpNotAnotherConnectedOne() {
        val app = TornerenApplication.instance
        lateinit var component: AppComponent
        val device = TrapDevice(0x00C2000Au, address = "C2:0D:00:00:00:0A", refusesActivation = true)
        val activity = openNaming("fay@example.nz", device) {
            component = it
            assertEquals(200, it.remoteDataService.createTrap(trap("Creek")).execute().code())
            syncNow(app)
        }
        installAndActivate(activity)
        assertEquals(R.id.activateFailedFragment, activationOutcome(activity))
        // On the failure screen, the background scan connects the account's trap Creek.
        val creek = TrapDevice(42u, address = "C2:0D:00:00:00:2A")
        creek.advertise(app)
        val devices = component.cacheProvider.get() as DeviceManager
        backgroundScan(app) { devices.devicesFlow.value.size == 2 }
        assertEquals(2, devices.devicesFlow.value.size)
        // Try again: the device activates now, and the test fire fires it, not Creek.
        device.refusesActivation = false
        click(activity, R.id.add_trap_failed_next)
        awaitMain { activity.navController.currentDestination?.id == R.id.add_geolocation }
        click(activity, R.id.check_stability_next)
        assertEquals(R.id.add_trap_return, activationOutcome(activity))
        awaitMain { (device.strikerEvents + creek.strikerEvents).isNotEmpty() }
        assertEquals(emptyList<Any>(), creek.strikerEvents)
        assertEquals(listOf(2), device.strikerEvents.map { it.third })
        awaitMain { sentStrikes(0x00C2000A).isNotEmpty() }
        assertEquals(listOf(1), sentStrikes(0x00C2000A))
        assertTrue(sentStrikes(42).isEmpty())
    }
}

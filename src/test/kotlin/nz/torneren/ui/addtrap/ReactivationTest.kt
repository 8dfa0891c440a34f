package nz.torneren.ui.addtrap

import android.view.View
import android.widget.EditText
import app.data.dao.TrapSource
import app.di.AppComponent
import android.bluetooth.BluetoothManager
import app.local.LocalTrap
import kotlinx.coroutines.runBlocking
import nz.torneren.AddTrapActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A second activation of a trap the flow has stored and synced. In a class of its own: the sync runs on WorkManager. */
@RunWith(AppStartRunner::class)
class ReactivationTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    /** Back from the test fire and the activating screen, then Next on the stability check, activates the trap again: the test fire follows, and the trap keeps its name. */
    @Test fun aSecondActivationKeepsTheTrapsName() {
        lateinit var component: AppComponent
        val device = TrapDevice(0x00C2000Eu)
        val activity = openNaming("twice@example.nz", device) { component = it }
        activity.findViewById<EditText>(R.id.edit_new_trap_name)!!.setText("Creek trap")
        installAndActivate(activity)
        activationOutcome(activity)
        val trap = { server.traps().single { (it["serial"] as Number).toLong() == 0x00C2000EL } }
        val dao = component.trapStore.get() as TrapSource
        val stored = { runBlocking { dao.findBySerial(0x00C2000EL) } as LocalTrap? }
        awaitSync { server.traps().isNotEmpty() && trap()["name"] == "Creek trap" && stored()?.pendingUpload == false }

        awaitMain { activity.findViewById<View>(R.id.test_fire_play_button)?.visibility == View.VISIBLE }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { activity.navController.currentDestination?.id == R.id.activatingFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { activity.navController.currentDestination?.id == R.id.add_geolocation }
        click(activity, R.id.check_stability_next)
        // The activation (1.5 s at least) leads to the test fire again, and the flow stays there: the first
        // activation's outcome is not taken for the second's. Then the sync it asks for.
        assertEquals(R.id.add_trap_return, activationOutcome(activity))
        nz.torneren.idleMain(10_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(R.id.add_trap_return, activity.navController.currentDestination?.id)
        awaitSync { stored()?.pendingUpload == false }
        assertEquals("Creek trap", stored()?.name)
        assertEquals("Creek trap", trap()["name"])
    }
}

/**
 * In the same add-trap activity, after Back to the intro each time: a trap whose activation failed, a second new trap
 * set up, then the first again; each wait screen fires the trap the flow has just activated.
 */
@RunWith(AppStartRunner::class)
class SecondTrapTestFireTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun eachWaitScreenFiresTheTrapJustActivated() {
        val first = TrapDevice(0x00C2000Bu, address = "C2:0D:00:00:00:0B", refusesActivation = true)
        val activity = openNaming("second-fire@example.nz", first)
        installAndActivate(activity)
        assertEquals(R.id.activateFailedFragment, activationOutcome(activity))
        val second = TrapDevice(0x00C2000Cu, address = "C2:0D:00:00:00:0C")
        activateAgain(activity, second)
        awaitMain { second.strikerEvents.isNotEmpty() }
        first.refusesActivation = false
        activateAgain(activity, first)
        awaitMain { first.strikerEvents.isNotEmpty() }
        assertEquals(listOf(1, 1), listOf(first.strikerEvents.size, second.strikerEvents.size))
    }

    /** Back to the intro; then [device], alone in range, is scanned, named and activated, and its test fire opens. */
    private fun activateAgain(activity: AddTrapActivity, device: TrapDevice) {
        repeat(10) {
            if (activity.navController.currentDestination?.id != R.id.introFragment) activity.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        val scanner = shadowOf(activity.getSystemService(BluetoothManager::class.java)!!.adapter.bluetoothLeScanner)
        (ShadowBluetoothLeScanner::class.java.getDeclaredField("scanResults").apply { isAccessible = true }.get(scanner) as MutableSet<*>).clear()
        scan(activity, device)
        awaitMain { activity.navController.currentDestination?.id == R.id.add_dog_photo }
        installAndActivate(activity)
        assertEquals(R.id.add_trap_return, activationOutcome(activity))
    }
}

/**
 * Back on the activating screen while the device still answers (also after leaving the app and coming back): the screen
 * waits for the activation, which goes on to the test fire.
 */
@RunWith(AppStartRunner::class)
class ActivationBackTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun backWaitsForTheRunningActivation() {
        val device = TrapDevice(0x00C20010u)
        val activity = openNaming("wait@example.nz", device)
        installAndActivate(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        // Out of the app and back while it still runs: Back still waits.
        flow.pause().stop().start().resume()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.add_trap_return, activationOutcome(activity))
        assertTrue(device.activated)
        staysOnTheTestFire(activity)
    }

    /** Turned while the activation runs, the flow still goes on to the test fire's wait, not past it. */
    @Test fun aTurnDuringTheActivationReachesTheTestFire() {
        val device = TrapDevice(0x00C20011u)
        installAndActivate(openNaming("turn@example.nz", device))
        assertEquals(R.id.add_trap_return, activationOutcome(flow.recreate().get()))
        assertTrue(device.activated)
        staysOnTheTestFire(flow.get())
    }

    /** The flow is not moved on past the test fire's wait a moment later. */
    private fun staysOnTheTestFire(activity: AddTrapActivity) {
        nz.torneren.idleMain(3_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(R.id.add_trap_return, activity.navController.currentDestination?.id)
    }
}

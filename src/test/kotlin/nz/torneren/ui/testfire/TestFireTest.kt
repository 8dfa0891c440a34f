package nz.torneren.ui.testfire

import android.view.View
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import nz.torneren.ui.addtrap.activationOutcome
import nz.torneren.ui.addtrap.awaitMain
import nz.torneren.ui.addtrap.click
import nz.torneren.ui.addtrap.installAndActivate
import nz.torneren.ui.addtrap.openNaming
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * The add-trap flow's test fire, where the activation leads: the wait screen fires the new trap's
 * striker and shows its progress until the device reports the fire; the strike it reports is
 * recorded and sent on, and the play button goes on to the test fire's success, whose done goes on
 * to the group choice, where Back leaves the flow.
 */
@RunWith(AppStartRunner::class)
class TestFireTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private fun activated(email: String, device: TrapDevice) = openNaming(email, device).also {
        installAndActivate(it)
        assertEquals(R.id.add_trap_return, activationOutcome(it))
    }

    private fun sentStrikes(serial: Int) = server.gathers.filter { (it["trapSerial"] as Number).toInt() == serial }
        .flatMap { it["strikes"] as List<*> }.map { ((it as Map<*, *>)["number"] as Number).toInt() }

    @Test fun theActivatedTrapIsTestFired() {
        val started = Instant.now()
        val device = TrapDevice(0x00C20006u)
        val activity = activated("di@example.nz", device)
        // The device fires once, as a user's test (source 2), and reports it; the strike it reports goes to the backend.
        awaitMain { sentStrikes(0x00C20006).isNotEmpty() }
        assertEquals(listOf(2), device.strikerEvents.map { it.third })
        assertEquals(listOf(1), sentStrikes(0x00C20006))
        // The fire's answer carries no temperature, and none is recorded; the strike is sent as a test.
        assertEquals(listOf(null to true), server.gathers.filter { (it["trapSerial"] as Number).toInt() == 0x00C20006 }
            .flatMap { it["strikes"] as List<*> }.map { (it as Map<*, *>)["temperature"] to it["isTest"] })
        // The gather is stamped with the phone's time, as the backend's last sync shows it, not with the device's own clock.
        val gatheredAt = Instant.parse(server.gathers.single { (it["trapSerial"] as Number).toInt() == 0x00C20006 }["gatheredAt"] as String)
        assertTrue("gathered at $gatheredAt", Duration.between(started, gatheredAt) > Duration.ofSeconds(-5))
        // The test strike is dated at the fire, by the device's clock.
        val firedAt = server.gathers.filter { (it["trapSerial"] as Number).toInt() == 0x00C20006 }
            .flatMap { it["strikes"] as List<*> }.map { Instant.parse((it as Map<*, *>)["at"] as String) }.single()
        assertTrue("fired at $firedAt", Duration.between(started, firedAt) > Duration.ofSeconds(-5))
        // The wait is over: the play button is back in place of the progress, and goes on.
        awaitMain { activity.findViewById<View>(R.id.test_fire_play_button)!!.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.test_fire_progress)!!.visibility)
        click(activity, R.id.test_fire_play_button)
        awaitMain { activity.findViewById<View>(R.id.test_fire_success_done) != null }
        assertEquals(R.id.save_trap_result, activity.navController.currentDestination?.id)
        click(activity, R.id.test_fire_success_done)
        awaitMain { activity.navController.currentDestination?.id == R.id.confirm_geolocation }
        assertEquals(R.id.confirm_geolocation, activity.navController.currentDestination?.id)
        // The group choice is a checkpoint (nothing is below it): Back leaves the flow for the traps list, and
        // starts no new one.
        while (shadowOf(activity).nextStartedActivity != null) {}
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun aFireTheDeviceDoesNotReportKeepsTheWaitScreenWaiting() {
        val device = TrapDevice(0x00C20007u, reportsFire = false)
        val activity = activated("eli@example.nz", device)
        awaitMain { device.strikerEvents.isNotEmpty() && activity.findViewById<View>(R.id.test_fire_progress)?.visibility == View.VISIBLE }
        // The device fired and answered the command, but the app learns of no strike: it records none and keeps waiting.
        repeat(5) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.test_fire_progress)!!.visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.test_fire_play_button)!!.visibility)
        assertEquals(R.id.add_trap_return, activity.navController.currentDestination?.id)
        assertTrue(sentStrikes(0x00C20007).isEmpty())
    }
}

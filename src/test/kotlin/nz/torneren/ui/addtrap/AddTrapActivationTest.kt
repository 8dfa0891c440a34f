package nz.torneren.ui.addtrap

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.dao.TrapSource
import app.di.AppComponent
import kotlinx.coroutines.runBlocking
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import nz.torneren.ui.trap.composeTexts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Adding a trap, the whole flow. In a class of its own: the sync that uploads the new trap runs on
 * WorkManager, which keeps the first application of a test JVM.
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
     * device, activates it and creates the trap; the test fire fires it, and the group choice puts the trap
     * in a project's group, and after the detector cards and the success screen the traps list shows
     * it under its name, in that group on the backend.
     */
    @Test fun theTrapsListAddsTheScannedTrapToTheChosenGroup() {
        server.addProject("Kauri Park", "KP1", listOf("North ridge"))
        lateinit var component: AppComponent
        val device = TrapDevice(0x00C20003u)
        val activity = openNaming("cy@example.nz", device) {
            component = it
            assertEquals(200, it.remoteDataService.joinProject("KP1").execute().code())
        }
        // The name field offers one from the serial's last four digits; the user types another.
        assertEquals(activity.getString(R.string.new_trap_name, "0003"), activity.findViewById<EditText>(R.id.edit_new_trap_name)!!.text.toString())
        activity.findViewById<EditText>(R.id.edit_new_trap_name)!!.setText("Creek trap")
        installAndActivate(activity)
        assertEquals(target(activity, R.id.action_activating_to_activate_success), activationOutcome(activity))
        assertTrue(device.activated)
        // The sync uploads the new trap: its serial, kind and the device's activation key.
        awaitSync { server.traps().any { (it["serial"] as Number).toLong() == 0x00C20003L } }
        val trap = { server.traps().single { (it["serial"] as Number).toLong() == 0x00C20003L } }
        assertEquals("c20", trap()["type"])
        assertEquals(ByteBuffer.wrap(device.activationKey).let { UUID(it.long, it.long) }.toString(), trap()["activationKey"])

        // Once the device has reported the test fire, play goes on to its success, whose done leads to the group choice; a group is chosen.
        awaitMain { device.strikerEvents.isNotEmpty() && activity.findViewById<View>(R.id.test_fire_play_button)?.visibility == View.VISIBLE }
        click(activity, R.id.test_fire_play_button)
        click(activity, R.id.test_fire_success_done)
        val list = { activity.findViewById<RecyclerView>(R.id.list) }
        val rows = { list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) as TextView } }.orEmpty() }
        awaitMain { rows().size == 2 }
        (rows()[1] as CheckBox).performClick()
        awaitMain { activity.navController.currentDestination?.id == R.id.save_faults_result }
        click(activity, R.id.detector_cards_play_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.faults_return }
        click(activity, R.id.add_trap_success_done)
        assertTrue(activity.isFinishing)

        // The backend holds the trap under its name in the chosen group, and so does the device.
        val group = { component.remoteDataService.getData().execute().body()!!.projects.single().groups.single() }
        awaitSync { group().traps.any { it.name == "Creek trap" } }
        assertEquals(trap()["id"], group().traps.single().id)
        val stored = runBlocking { (component.trapStore.get() as TrapSource).selectById(trap()["id"] as String) }!!
        assertEquals(group().id, stored.groupId)
        awaitSync { "Creek trap" in composeTexts(home) }
        assertTrue("Creek trap" in composeTexts(home))
    }
}

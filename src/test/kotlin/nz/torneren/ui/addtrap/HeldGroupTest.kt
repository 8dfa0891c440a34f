package nz.torneren.ui.addtrap

import android.bluetooth.BluetoothManager
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import app.addtrap.AddTrapViewModel
import app.data.dao.TrapSource
import app.di.AppComponent
import kotlinx.coroutines.runBlocking
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The group ticked for the account's own trap earlier in the same add-trap activity is not taken for a new trap: after
 * Back, Back to the intro and a new trap's scan, naming, activation and test fire, the new group choice asks again.
 */
@RunWith(AppStartRunner::class)
class HeldGroupTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aNewTrapsGroupChoiceDoesNotTakeTheGroupTickedEarlier() {
        lateinit var app: AppComponent
        val activity = openAddTrapWithProjectTrap(server, "held@example.nz") { app = it }
        val viewModel = ViewModelProvider(activity)[AddTrapViewModel::class.java]
        // The own trap only: after the 2-minute scan the group choice; North ridge is ticked, the detector cards open.
        scan(activity, TrapDevice(42u, address = "C2:0D:00:00:00:2A", activated = true))
        awaitMain { viewModel.currentTrap() != null }
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES)
        awaitMain { activity.navController.currentDestination?.id == R.id.confirm_geolocation && rows(activity).size == 3 }
        (rows(activity)[1] as CheckBox).performClick()
        awaitMain { activity.navController.currentDestination?.id == R.id.save_faults_result }
        // Back to the group choice, Back to the intro.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { activity.navController.currentDestination?.id == R.id.confirm_geolocation && rows(activity).size == 3 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { activity.navController.currentDestination?.id == R.id.introFragment }
        assertEquals(R.id.introFragment, activity.navController.currentDestination?.id)
        // A new, unregistered trap: scan, naming, instruction pages, activation, test fire and its success's done.
        val device = TrapDevice(0x00C20008u, address = "C2:0D:00:00:00:08")
        scan(activity, device)
        awaitMain { activity.navController.currentDestination?.id == R.id.add_dog_photo }
        assertEquals(R.id.add_dog_photo, activity.navController.currentDestination?.id)
        installAndActivate(activity)
        assertEquals(R.id.add_trap_return, activationOutcome(activity))
        awaitMain { device.strikerEvents.isNotEmpty() && activity.findViewById<View>(R.id.test_fire_play_button)?.visibility == View.VISIBLE }
        click(activity, R.id.test_fire_play_button)
        click(activity, R.id.test_fire_success_done)
        // The new group choice: it stays and asks, nothing ticked, and the new trap is in no project group.
        awaitMain { rows(activity).size == 3 || activity.navController.currentDestination?.id == R.id.save_faults_result }
        nz.torneren.idleMain(3_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        val northRidge = app.remoteDataService.getData().execute().body()!!.projects.single().groups.single { it.name == "North ridge" }.id
        val stored = runBlocking { (app.trapStore.get() as TrapSource).findBySerial(0x00C20008L) }
        val destination = when (activity.navController.currentDestination?.id) {
            R.id.confirm_geolocation -> "group choice"
            R.id.save_faults_result -> "detector cards"
            else -> activity.navController.currentDestination?.id.toString()
        }
        assertEquals(listOf("group choice", false, false, true),
            listOf(destination, rows(activity).any { (it as? CheckBox)?.isChecked == true }, stored?.groupId == northRidge, stored != null))
    }
}

/**
 * The trap activated earlier in the same add-trap activity is not the one a later group choice moves: after Back
 * through the flow to the intro and a scan that finds only the account's own traps, the chosen group takes the
 * trap the scan found.
 */
@RunWith(AppStartRunner::class)
class HeldTrapTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun anOwnTrapsGroupChoiceMovesTheTrapTheScanFound() {
        lateinit var app: AppComponent
        val activity = openAddTrapWithProjectTrap(server, "held-trap@example.nz") { app = it }
        val viewModel = ViewModelProvider(activity)[AddTrapViewModel::class.java]
        // A new trap: scan, naming, instruction pages and activation; then Back to the intro.
        scan(activity, TrapDevice(0x00C20009u, address = "C2:0D:00:00:00:09"))
        awaitMain { activity.navController.currentDestination?.id == R.id.add_dog_photo }
        installAndActivate(activity)
        assertEquals(R.id.add_trap_return, activationOutcome(activity))
        repeat(10) {
            if (activity.navController.currentDestination?.id != R.id.introFragment) activity.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        assertEquals(R.id.introFragment, activity.navController.currentDestination?.id)
        // The new trap's device is out of range; Creek's only: after the 2-minute scan the group choice; South ridge.
        val scanner = shadowOf(activity.getSystemService(BluetoothManager::class.java)!!.adapter.bluetoothLeScanner)
        (ShadowBluetoothLeScanner::class.java.getDeclaredField("scanResults").apply { isAccessible = true }.get(scanner) as MutableSet<*>).clear()
        scan(activity, TrapDevice(42u, address = "C2:0D:00:00:00:2A", activated = true))
        awaitMain { viewModel.currentTrap()?.id == "t1" }
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES)
        awaitMain { activity.navController.currentDestination?.id == R.id.confirm_geolocation && rows(activity).size == 3 }
        (rows(activity)[2] as CheckBox).performClick()
        val southRidge = { app.remoteDataService.getData().execute().body()!!.projects.single().groups.single { it.name == "South ridge" } }
        nz.torneren.awaitMain(20_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }) { southRidge().traps.isNotEmpty() }
        assertEquals(listOf("t1"), southRidge().traps.map { it.id })
    }
}

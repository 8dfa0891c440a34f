package nz.torneren.ui.addtrap

import androidx.lifecycle.ViewModelProvider
import android.widget.CheckBox
import app.addtrap.AddTrapViewModel
import app.addtrap.ScanningState
import app.data.dao.TrapSource
import app.di.AppComponent
import app.local.LocalProject
import kotlinx.coroutines.runBlocking
import nz.torneren.AddTrapActivity
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.TransferTrapsRequest
import nz.torneren.devices.syncNow
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import nz.torneren.ui.trap.trap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The add-trap scan knows a trap of the account's project by its device, as it knows a trap in no group, and does
 * not name it as the trap to add: the group choice puts it in the group chosen.
 */
@RunWith(AppStartRunner::class)
class AddTrapProjectTrapTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aProjectTrapInRangeIsNotTakenForANewTrap() {
        lateinit var app: AppComponent
        val activity = openAddTrapWithProjectTrap(server, "group@example.nz") { app = it }
        scan(activity, TrapDevice(42u, activated = true))
        val viewModel = ViewModelProvider(activity)[AddTrapViewModel::class.java]
        awaitMain { viewModel.currentTrap() != null }
        assertEquals("t1", viewModel.currentTrap()?.id)
        // The scan goes on for the trap to add: the naming is not opened for the account's trap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.scanFragment, activity.navController.currentDestination?.id)
        // At the scan's end the group choice opens for it; Back leaves it for the intro, not for the scan, which
        // would open the group choice again.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES)
        awaitMain { activity.navController.currentDestination?.id == R.id.confirm_geolocation }
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.introFragment, activity.navController.currentDestination?.id)
        // Scanned again, the group chosen for it (the project put it in its first) takes the trap, on the phone and on
        // the backend.
        click(activity, R.id.intro_camera_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.scanFragment }
        click(activity, R.id.scan_play_button)
        awaitMain { viewModel.state.value is ScanningState.Scanning }
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES)
        awaitMain { activity.navController.currentDestination?.id == R.id.confirm_geolocation && rows(activity).size == 3 }
        assertEquals(listOf("Kauri Park", "North ridge", "South ridge"), rows(activity).map { it.text.toString() })
        (rows(activity)[2] as CheckBox).performClick()
        val group = { app.remoteDataService.getData().execute().body()!!.projects.single().groups[1] }
        awaitMain { "t1" in group().traps.map { it.id } }
        assertEquals(group().id, runBlocking { (app.trapStore.get() as TrapSource).selectById("t1") }!!.groupId)
    }
}

/**
 * The flow at its intro for an account whose trap t1 (device 42) is held by its project "Kauri Park", with the groups
 * "North ridge" (which holds it) and "South ridge"; [prepare] gets the account's component.
 */
internal fun openAddTrapWithProjectTrap(server: BackendServer, email: String, prepare: (AppComponent) -> Unit): AddTrapActivity =
    openAddTrap(email) { component ->
        prepare(component)
        assertEquals(200, component.remoteDataService.createTrap(trap("Creek")).execute().code())
        val projectId = server.addProject("Kauri Park", "KP1", listOf("North ridge", "South ridge"))
        assertEquals(200, component.remoteDataService.joinProject("KP1").execute().code())
        assertEquals(200, component.remoteDataService.transferTraps(LocalProject(projectId, "Kauri Park", null),
            TransferTrapsRequest(setOf("t1"), null)).execute().code())
        syncNow(TornerenApplication.instance)
    }

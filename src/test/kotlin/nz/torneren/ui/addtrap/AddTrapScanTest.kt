package nz.torneren.ui.addtrap

import android.bluetooth.BluetoothManager
import androidx.lifecycle.ViewModelProvider
import app.addtrap.AddTrapViewModel
import app.device.DeviceManager
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.devices.scan
import nz.torneren.devices.syncNow
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import nz.torneren.ui.trap.trap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/**
 * The add-trap scan looks for any new trap, whatever trap the background scan last connected, and ends
 * with its screen: the naming that follows stays until its save, and its back goes to the intro, whose scan
 * starts anew.
 */
@RunWith(AppStartRunner::class)
class AddTrapScanTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun theScanFindsTheNewTrapBesideAConnectedOneAndTheNamingOutlastsItsTimeout() {
        val app = TornerenApplication.instance
        val activity = openNaming("scan@example.nz", TrapDevice(0x00C20009u, address = "C2:0D:00:00:00:09")) { component ->
            // The background scan has connected the account's trap (serial 42), which has since gone out of range.
            component.remoteDataService.createTrap(trap("Creek")).execute()
            syncNow(app)
            shadowOf(app).grantPermissions(*SCAN_PERMISSIONS)
            val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
            shadowOf(adapter).setEnabled(true)
            TrapDevice(42u).advertise(app)
            val devices = component.cacheProvider.get() as DeviceManager
            scan(app) { devices.devicesFlow.value.isNotEmpty() }
            ReflectionHelpers.getField<MutableSet<*>>(shadowOf(adapter.bluetoothLeScanner), "scanResults").clear()
        }
        assertEquals(0x00C20009L, ViewModelProvider(activity)[AddTrapViewModel::class.java].currentTrap()?.serial)
        ShadowLooper.idleMainLooper(AddTrapViewModel.SCAN_TIMEOUT_MILLIS + 1000, TimeUnit.MILLISECONDS)
        assertEquals(R.id.add_dog_photo, activity.navController.currentDestination?.id)
        // The naming's back goes back to the intro, whose scan opens a scan screen anew and whose back leaves the flow.
        click(activity, R.id.title_action_button)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.introFragment, activity.navController.currentDestination?.id)
        click(activity, R.id.intro_camera_button)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.scanFragment, activity.navController.currentDestination?.id)
        // Its help button opens the help page.
        click(activity, R.id.scan_stop_button)
        val help = activity.getString(R.string.add_trap_help_url)
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.dataString == help })
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        click(activity, R.id.title_action_button)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
    }
}

package nz.torneren.ui.addtrap

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import nz.torneren.AddTrapActivity
import nz.torneren.HomeActivity
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import app.data.dao.TrapSource
import app.di.AppComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

/**
 * The add-trap flow's rules: the scan asks for the Bluetooth permissions it lacks, and a device that
 * refuses its activation leads to the failure screen with no trap created.
 */
@RunWith(AppStartRunner::class)
class AddTrapTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
        /** The permission names of a system permission request (PackageManager's hidden extra). */
        private const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    }

    /** A device gone out of range before its activation, whose connection is never answered: the flow shows the failure screen. */
    @Test fun anActivationThatCannotConnectShowsTheFailure() {
        val activity = openNaming("fe@example.nz", TrapDevice(0x00C20005u, address = "C2:0D:00:00:00:05"))
        val adapter = TornerenApplication.instance.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter.getRemoteDevice("C2:0D:00:00:00:05")).setGattConnectionInterceptor { }
        installAndActivate(activity)
        assertEquals(R.id.activateFailedFragment, activationOutcome(activity))
    }

    /**
     * A device that refuses its activation: the flow shows the failure screen and no trap is created.
     * Its try again goes back to the stability check, whose next activates again; its back leaves for home.
     */
    @Test fun aRefusedActivationShowsTheFailureAndCreatesNoTrap() {
        val device = TrapDevice(0x00C20004u, refusesActivation = true)
        val activity = openNaming("di@example.nz", device)
        installAndActivate(activity)
        assertEquals(R.id.activateFailedFragment, activationOutcome(activity))
        val component = TornerenApplication.instance.generatedComponent() as AppComponent
        assertEquals(emptyList<Any>(), runBlocking { (component.trapStore.get() as TrapSource).observePersonalTraps().first() })
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(server.traps().none { (it["serial"] as Number).toLong() == 0x00C20004L })
        // Try again: the stability check, then the activation once more.
        click(activity, R.id.add_trap_failed_next)
        awaitMain { activity.navController.currentDestination?.id == R.id.add_geolocation }
        click(activity, R.id.check_stability_next)
        assertEquals(R.id.activateFailedFragment, activationOutcome(activity))
        // Back leaves the flow for the home screen, which starts its task anew: Back there does not
        // come back to the flow or to the home screen under it.
        click(activity, R.id.title_action_button)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
        assertTrue(activity.isFinishing)
    }

    /**
     * A turned screen (the flow's activity made anew) stays on its step: the naming, and the stability check after it;
     * Back after a turn shows the step before, which stays.
     */
    @Test fun aTurnedScreenStaysOnItsStep() {
        openNaming("tu@example.nz", TrapDevice(0x00C20006u))
        var activity = flow.recreate().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.add_dog_photo, activity.navController.currentDestination?.id)
        click(activity, R.id.edit_new_trap_save)
        // Turned on the first page, Back returns to the naming, which stays there.
        awaitMain { activity.navController.currentDestination?.id == R.id.add_create_trapzone }
        activity = flow.recreate().get()
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.add_dog_photo, activity.navController.currentDestination?.id)
        click(activity, R.id.edit_new_trap_save)
        for ((page, next) in listOf(R.id.add_create_trapzone to R.id.instruction_next, R.id.add_adjust_trapzone to R.id.instruction_next,
                R.id.edit_trapzone to R.id.image_instruction_next)) {
            awaitMain { activity.navController.currentDestination?.id == page && activity.findViewById<View>(next) != null }
            ShadowLooper.idleMainLooper()
            click(activity, next)
        }
        awaitMain { activity.navController.currentDestination?.id == R.id.add_geolocation }
        activity = flow.recreate().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.add_geolocation, activity.navController.currentDestination?.id)
    }

    /** Answers the system's permission request [request] as the permission screen does, [grant] for each permission. */
    private fun answer(activity: AddTrapActivity, request: ShadowActivity.IntentForResult, grant: Int) {
        val names = request.intent.getStringArrayExtra(NAMES)!!
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra(NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { grant }))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * The scan asks for the Bluetooth permissions it lacks, asks again at the next play when the request is backed out of
     * or refused, and scans once they are granted.
     */
    @Test fun theScanAsksForTheBluetoothPermissionsItLacks() {
        val activity = openAddTrap("bo@example.nz", granted = false)
        scan(activity, TrapDevice(0x00C20002u))
        ShadowLooper.idleMainLooper()
        val first = shadowOf(activity).nextStartedActivityForResult!!
        assertEquals(SCAN_PERMISSIONS.toList(), first.intent.getStringArrayExtra(NAMES)!!.toList())
        // Backed out of (the system's dialog cancelled, no answer): the request is not shown again until play is tapped.
        shadowOf(activity).receiveResult(first.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNotEquals(first.intent.action, shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action)
        click(activity, R.id.scan_play_button)
        ShadowLooper.idleMainLooper()
        val asked = shadowOf(activity).nextStartedActivityForResult!!
        assertEquals(SCAN_PERMISSIONS.toList(), asked.intent.getStringArrayExtra(NAMES)!!.toList())
        // Refused: no scan runs, and nothing is asked until play is tapped again.
        answer(activity, asked, PackageManager.PERMISSION_DENIED)
        assertNotEquals(asked.intent.action, shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action)
        click(activity, R.id.scan_play_button)
        ShadowLooper.idleMainLooper()
        val again = shadowOf(activity).nextStartedActivityForResult!!
        assertEquals(SCAN_PERMISSIONS.toList(), again.intent.getStringArrayExtra(NAMES)!!.toList())
        assertEquals(R.id.scanFragment, activity.navController.currentDestination?.id)
        // Granted: the scan runs and finds the trap.
        shadowOf(activity.application).grantPermissions(*SCAN_PERMISSIONS)
        answer(activity, again, PackageManager.PERMISSION_GRANTED)
        awaitMain { activity.navController.currentDestination?.id == R.id.add_dog_photo }
        assertEquals(R.id.add_dog_photo, activity.navController.currentDestination?.id)
    }
}

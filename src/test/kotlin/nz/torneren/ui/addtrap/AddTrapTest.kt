package nz.torneren.ui.addtrap

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.AppComponent
import app.store.LocalAuthenticationService
import nz.torneren.AddTrapActivity
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.RegistrationRequest
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Adding a trap from the traps list: its add button opens the add-trap flow, whose intro leads to
 * the scan screen, whose scan finds the stand-in trap device and goes on to name it.
 */
@RunWith(AppStartRunner::class)
class AddTrapTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
        /** The permission names of a system permission request (PackageManager's hidden extra). */
        private const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        private val SCAN_PERMISSIONS = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    private fun awaitMain(until: () -> Boolean) =
        nz.torneren.awaitMain(20_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> { (view as View).requestLayout(); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList() }
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the view [id] once its binding has set its listener. */
    private fun click(activity: AddTrapActivity, id: Int) {
        awaitMain { activity.findViewById<View>(id)?.hasOnClickListeners() == true }
        activity.findViewById<View>(id)!!.performClick()
    }

    /** A signed-in account with Bluetooth on and its scan permissions granted (or not); the add-trap flow as the traps list opens it. */
    private fun openAddTrap(email: String, granted: Boolean = true): AddTrapActivity {
        val app = TornerenApplication.instance
        val component = app.generatedComponent() as AppComponent
        val created = AppComponent.getRemoteAuthenticationService(component)
            .register(RegistrationRequest("Ana", email, "s3cret", false, "NZ", "en")).execute().body()!!
        (component.scanResultStore.get() as LocalAuthenticationService).setSessionToken(created.sessionToken)
        if (granted) shadowOf(app).grantPermissions(*SCAN_PERMISSIONS)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val add = home.getString(R.string.traps_add)
        awaitMain { nodes(home.window.decorView).any { add in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        nodes(home.window.decorView).first { add in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(AddTrapActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AddTrapActivity::class.java, intent).setup().get()
    }

    @Test fun theTrapsListOpensTheAddTrapFlowWhoseScanFindsTheTrapAndNamesIt() {
        val activity = openAddTrap("ana@example.nz")
        assertEquals(R.id.introFragment, activity.navController.currentDestination?.id)
        click(activity, R.id.intro_camera_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.scanFragment }
        assertEquals(R.id.scanFragment, activity.navController.currentDestination?.id)
        awaitMain { activity.findViewById<View>(R.id.scan_play_button)?.hasOnClickListeners() == true }
        assertTrue(activity.findViewById<View>(R.id.scan_play_button)!!.hasOnClickListeners())
        // Play scans; the stand-in device, not registered yet, is found and named next.
        TrapDevice(0x00C20001u).advertise(activity)
        activity.findViewById<View>(R.id.scan_play_button)!!.performClick()
        awaitMain { activity.navController.currentDestination?.id == R.id.editNewTrapFragment }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(R.id.editNewTrapFragment, activity.navController.currentDestination?.id)
    }

    /** Answers the system's permission request [request] as the permission screen does, [grant] for each permission. */
    private fun answer(activity: AddTrapActivity, request: ShadowActivity.IntentForResult, grant: Int) {
        val names = request.intent.getStringArrayExtra(NAMES)!!
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra(NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { grant }))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** The scan asks for the Bluetooth permissions it lacks, asks again when they are refused, and scans once they are granted. */
    @Test fun theScanAsksForTheBluetoothPermissionsItLacks() {
        val activity = openAddTrap("bo@example.nz", granted = false)
        click(activity, R.id.intro_camera_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.scanFragment }
        TrapDevice(0x00C20002u).advertise(activity)
        click(activity, R.id.scan_play_button)
        ShadowLooper.idleMainLooper()
        val asked = shadowOf(activity).nextStartedActivityForResult!!
        assertEquals(SCAN_PERMISSIONS.toList(), asked.intent.getStringArrayExtra(NAMES)!!.toList())
        // Refused: no scan runs, and the permissions are asked for again.
        answer(activity, asked, PackageManager.PERMISSION_DENIED)
        val again = shadowOf(activity).nextStartedActivityForResult!!
        assertEquals(SCAN_PERMISSIONS.toList(), again.intent.getStringArrayExtra(NAMES)!!.toList())
        assertEquals(R.id.scanFragment, activity.navController.currentDestination?.id)
        // Granted: the scan runs and finds the trap.
        shadowOf(activity.application).grantPermissions(*SCAN_PERMISSIONS)
        answer(activity, again, PackageManager.PERMISSION_GRANTED)
        awaitMain { activity.navController.currentDestination?.id == R.id.editNewTrapFragment }
        assertEquals(R.id.editNewTrapFragment, activity.navController.currentDestination?.id)
    }
}

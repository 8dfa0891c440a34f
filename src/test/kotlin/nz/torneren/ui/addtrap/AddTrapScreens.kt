package nz.torneren.ui.addtrap

import android.Manifest
import android.bluetooth.BluetoothManager
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.AppComponent
import app.ui.common.SurfaceTextureListener
import nz.torneren.AddTrapActivity
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.signIn
import nz.torneren.trapdevice.TrapDevice
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// The add-trap flow's screens as its tests drive them, from the traps list to the activation.

/** The Bluetooth permissions the scan asks for. */
internal val SCAN_PERMISSIONS = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

internal fun awaitMain(until: () -> Boolean) =
    nz.torneren.awaitMain(20_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)

/** As [awaitMain], for as long as a sync on WorkManager may take. */
internal fun awaitSync(until: () -> Boolean) =
    nz.torneren.awaitMain(60_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)

internal fun nodes(view: View): List<SemanticsNode> = when (view) {
    is RootForTest -> { (view as View).requestLayout(); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList() }
    is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the view [id] once its binding has set its listener. */
internal fun click(activity: AddTrapActivity, id: Int) {
    awaitMain { activity.findViewById<View>(id)?.hasOnClickListeners() == true }
    activity.findViewById<View>(id)!!.performClick()
}

/** The home screen whose traps list opened the add-trap flow last. */
internal lateinit var home: HomeActivity

/**
 * A signed-in account with Bluetooth on and its scan permissions granted (or not); the add-trap flow as the traps list opens it.
 * [prepare] gets the account's component before the home screen starts (and syncs).
 */
internal fun openAddTrap(email: String, granted: Boolean = true, prepare: (AppComponent) -> Unit = {}): AddTrapActivity {
    val app = TornerenApplication.instance
    prepare(signIn(email))
    if (granted) shadowOf(app).grantPermissions(*SCAN_PERMISSIONS)
    shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
    home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    val add = home.getString(R.string.traps_add)
    awaitMain { nodes(home.window.decorView).any { add in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
    nodes(home.window.decorView).first { add in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        .config[SemanticsActions.OnClick].action!!.invoke()
    val intent = shadowOf(home).nextStartedActivity
    assertEquals(AddTrapActivity::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(AddTrapActivity::class.java, intent).setup().also { flow = it }.get()
}

/** The add-trap flow that [openAddTrap] opened last, as Android runs it. */
internal lateinit var flow: ActivityController<AddTrapActivity>

/** From the traps list through the intro and the scan, which finds [device], to its naming. */
internal fun openNaming(email: String, device: TrapDevice, prepare: (AppComponent) -> Unit = {}): AddTrapActivity {
    val activity = openAddTrap(email, prepare = prepare)
    assertEquals(R.id.introFragment, activity.navController.currentDestination?.id)
    // The stand-in device, not registered yet, is found and named next.
    scan(activity, device)
    awaitMain { activity.navController.currentDestination?.id == R.id.add_dog_photo }
    assertEquals(R.id.add_dog_photo, activity.navController.currentDestination?.id)
    // The name field's text and watcher are bound with the save button's listener.
    awaitMain { activity.findViewById<View>(R.id.edit_new_trap_save)?.hasOnClickListeners() == true }
    return activity
}

/** The intro's scan button opens the scan screen, and its play scans while [device] advertises. */
internal fun scan(activity: AddTrapActivity, device: TrapDevice) {
    click(activity, R.id.intro_camera_button)
    awaitMain { activity.navController.currentDestination?.id == R.id.scanFragment }
    device.advertise(activity)
    click(activity, R.id.scan_play_button)
}

/** Saves the name and goes through the flow's instruction pages and stability check to the activation. */
internal fun installAndActivate(activity: AddTrapActivity) {
    click(activity, R.id.edit_new_trap_save)
    // Two video pages, then an image page, each with its title back.
    for ((page, next) in listOf(R.id.add_create_trapzone to R.id.instruction_next, R.id.add_adjust_trapzone to R.id.instruction_next,
            R.id.edit_trapzone to R.id.image_instruction_next)) {
        awaitMain { activity.navController.currentDestination?.id == page && activity.findViewById<View>(next) != null }
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.title_action_button)!!.visibility)
        click(activity, next)
    }
    awaitMain { activity.navController.currentDestination?.id == R.id.add_geolocation }
    click(activity, R.id.check_stability_next)
    awaitMain { activity.navController.currentDestination?.id == R.id.activatingFragment }
    assertEquals(R.id.activatingFragment, activity.navController.currentDestination?.id)
    assertVideo(activity, R.id.activating_video)
}

/** The screen's video, as its binding hands it to the player, is one of the app's resources. */
internal fun assertVideo(activity: AddTrapActivity, view: Int) {
    awaitMain { activity.findViewById<TextureView>(view)?.surfaceTextureListener != null }
    val player = activity.findViewById<TextureView>(view)!!.surfaceTextureListener as SurfaceTextureListener
    activity.resources.openRawResource(player.resourceId).close()
}

/** Waits for the activation screen to navigate on, and returns the destination. */
internal fun activationOutcome(activity: AddTrapActivity): Int? {
    awaitMain { activity.navController.currentDestination?.id != R.id.activatingFragment }
    return activity.navController.currentDestination?.id
}

/** Where the activation screen's action [action] leads. */
internal fun target(activity: AddTrapActivity, action: Int) =
    activity.navController.graph.findNode(R.id.activatingFragment)!!.getAction(action)!!.destinationId

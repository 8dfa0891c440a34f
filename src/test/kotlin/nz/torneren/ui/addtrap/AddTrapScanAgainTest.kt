package nz.torneren.ui.addtrap

import android.view.View
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.addtrap.AddTrapViewModel
import app.device.DeviceManager
import app.device.TrapsViewModel
import app.di.AppComponent
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.devices.PeriodicScanWorker
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The add-trap scan that finds no trap ends on the scan screen, and its play scans again while the background
 * scan runs. In a class of its own: the background scan runs on WorkManager, which keeps the first application
 * of a test JVM.
 */
@RunWith(AppStartRunner::class)
class AddTrapScanAgainTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    /**
     * A scan that finds no trap: turned while it scans, it runs on; after the scan's two minutes (the main looper's clock) it
     * ends, the scan screen stays with its play button shown again, and play scans again, also while the background scan runs,
     * and goes on when that background scan ends; a later play finds the trap.
     */
    @Test fun aScanThatFindsNoTrapEndsAndPlayScansAgain() {
        var activity = openAddTrap("ny@example.nz")
        click(activity, R.id.intro_camera_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.scanFragment }
        assertVideo(activity, R.id.scan_video)
        click(activity, R.id.scan_play_button)
        awaitMain { activity.findViewById<View>(R.id.scan_play_button)!!.visibility == View.INVISIBLE }
        activity = flow.recreate().get()
        ShadowLooper.idleMainLooper(AddTrapViewModel.SCAN_TIMEOUT_MILLIS / 2, TimeUnit.MILLISECONDS)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.scan_play_button)!!.visibility)
        ShadowLooper.idleMainLooper(AddTrapViewModel.SCAN_TIMEOUT_MILLIS / 2 + 1000, TimeUnit.MILLISECONDS)
        assertEquals(R.id.scanFragment, activity.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.scan_play_button)!!.visibility)
        // Play scans again, though the background scan is running; that background scan ends, and play's scan runs on.
        val devices = (TornerenApplication.instance.generatedComponent() as AppComponent).cacheProvider.get() as DeviceManager
        val work = WorkManager.getInstance(activity)
        val background = OneTimeWorkRequestBuilder<PeriodicScanWorker>().build()
        work.enqueue(background).result.get()
        awaitMain { devices.scanning.value == TrapsViewModel.BALANCED }
        click(activity, R.id.scan_play_button)
        awaitMain { devices.scanning.value == TrapsViewModel.Unlocked }
        work.cancelWorkById(background.id).result.get()
        awaitMain { !devices.scanEvents.isLocked }
        assertEquals(TrapsViewModel.Unlocked, devices.scanning.value)
        // Past that scan's timeout, play finds the trap that now advertises, again while a background scan runs.
        ShadowLooper.idleMainLooper(AddTrapViewModel.SCAN_TIMEOUT_MILLIS + 1000, TimeUnit.MILLISECONDS)
        awaitMain { activity.findViewById<View>(R.id.scan_play_button)!!.visibility == View.VISIBLE }
        val again = OneTimeWorkRequestBuilder<PeriodicScanWorker>().build()
        work.enqueue(again).result.get()
        awaitMain { devices.scanning.value == TrapsViewModel.BALANCED }
        assertEquals(TrapsViewModel.BALANCED, devices.scanning.value)
        TrapDevice(0x00C20006u).advertise(activity)
        click(activity, R.id.scan_play_button)
        awaitMain { activity.navController.currentDestination?.id == R.id.add_dog_photo }
        assertEquals(R.id.add_dog_photo, activity.navController.currentDestination?.id)
        work.cancelWorkById(again.id).result.get()
    }
}

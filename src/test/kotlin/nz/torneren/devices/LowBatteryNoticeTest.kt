package nz.torneren.devices

import android.Manifest
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.device.C20Device
import app.device.DeviceData
import app.device.DeviceManager
import app.support.requestSync
import kotlinx.coroutines.flow.MutableStateFlow
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.awaitMain
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import nz.torneren.ui.trap.signInWithTrap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The low-battery notice: a known trap's device, connected by the background scan, whose battery
 * reads low raises the app's battery notice on its channel, once, and the notice opens the home
 * screen; a good reading afterwards replaces it with the good-battery notice.
 */
@RunWith(AppStartRunner::class)
class LowBatteryNoticeTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private fun await(until: () -> Boolean) = awaitMain(30_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)

    @Test fun aConnectedTrapWhoseBatteryReadsLowRaisesTheBatteryNoticeOnceAndItOpensHome() {
        val app = TornerenApplication.instance
        val component = signInWithTrap("ana@example.nz", "Creek")
        app.syncWorkerHelper.requestSync().result.get()
        await { app.syncWorkerHelper.workScheduler.getWorkInfosForUniqueWork("${app.syncWorkerHelper.workName}.once").get().single().state.isFinished }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        TrapDevice(42u).advertise(app)
        val devices = component.cacheProvider.get() as DeviceManager
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)

        Robolectric.buildActivity(HomeActivity::class.java).setup().use {
            scan(app) { devices.devicesFlow.value.isNotEmpty() }
            // No code reads a battery level into a C20's data (its state answer's BatteryLevel is
            // not DeviceData's percentage), so the reading is set where the device keeps its data.
            @Suppress("UNCHECKED_CAST")
            val data = C20Device::class.java.getDeclaredField("chunkProgress").apply { isAccessible = true }
                .get(devices.devicesFlow.value.single()) as MutableStateFlow<DeviceData>
            data.value = data.value.copy(batteryLevel = 10)
            await { notifications.allNotifications.isNotEmpty() }

            val notice = notifications.allNotifications.single()
            assertEquals(app.getString(R.string.notifications_group_key), notice.channelId)
            assertEquals(app.getString(R.string.battery_low_notification_text, "Creek"), notice.extras.getString("android.text"))
            notice.contentIntent.send()
            assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

            // Good again, the trap's notice tells so in the low notice's place.
            data.value = data.value.copy(batteryLevel = 90)
            val good = app.getString(R.string.battery_good_notification_text, "Creek")
            await { notifications.allNotifications.singleOrNull()?.extras?.getString("android.text") == good }
            assertEquals(good, notifications.allNotifications.single().extras.getString("android.text"))
        }
    }

    /** One run of the background scan as WorkManager runs it, until [until] holds; then the work is stopped. */
    private fun scan(app: TornerenApplication, until: () -> Boolean) {
        val work = OneTimeWorkRequestBuilder<PeriodicScanWorker>().build()
        WorkManager.getInstance(app).enqueue(work).result.get()
        await(until)
        WorkManager.getInstance(app).cancelWorkById(work.id).result.get()
    }
}

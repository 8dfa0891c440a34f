package nz.torneren.devices

import android.app.NotificationManager
import androidx.lifecycle.ViewModelProvider
import app.device.C20Device
import app.device.DeviceData
import app.device.DeviceManager
import app.settings.ScanLogCoroutine
import app.settings.TrapsViewModel
import app.traps2.TrapRecord
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.idleMain
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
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


    @Test fun aConnectedTrapWhoseBatteryReadsLowRaisesTheBatteryNoticeOnceAndItOpensHome() {
        val app = TornerenApplication.instance
        val component = signInToScan(app, "ana@example.nz", "Creek")
        TrapDevice(42u).advertise(app)
        val devices = component.cacheProvider.get() as DeviceManager
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)

        Robolectric.buildActivity(HomeActivity::class.java).setup().use {
            scan(app) { devices.devicesFlow.value.isNotEmpty() }
            val data = batteryData(devices)
            data.value = data.value.copy(batteryLevel = 10)
            await { notifications.allNotifications.isNotEmpty() }

            val notice = notifications.allNotifications.single()
            assertEquals(app.getString(R.string.notifications_group_key), notice.channelId)
            assertEquals(listOf(R.string.battery_low_notification_title, R.string.battery_low_notification_text).map { app.getString(it, "Creek") },
                listOf("android.title", "android.text").map { notice.extras.getCharSequence(it).toString() })
            notice.contentIntent.send()
            assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            // Still low, the trap raises no second notice.
            app.getSystemService(NotificationManager::class.java)!!.cancelAll()
            data.value = data.value.copy(batteryLevel = 9)
            idleMain(2_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            assertEquals(0, notifications.allNotifications.size)

            // Good again, the trap's notice tells so in the low notice's place.
            data.value = data.value.copy(batteryLevel = 90)
            val good = app.getString(R.string.battery_good_notification_text, "Creek")
            await { notifications.allNotifications.singleOrNull()?.extras?.getString("android.text") == good }
            assertEquals(listOf(app.getString(R.string.battery_good_notification_title, "Creek"), good),
                listOf("android.title", "android.text").map { notifications.allNotifications.single().extras.getCharSequence(it).toString() })
        }
    }
}

/** A trap whose battery notices are turned off raises neither the low nor the good notice. */
@RunWith(AppStartRunner::class)
class BatteryNoticesOffTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aTrapWhoseBatteryNoticesAreOffRaisesNeitherTheLowNorTheGoodNotice() {
        val app = TornerenApplication.instance
        val component = signInToScan(app, "ben@example.nz", "Ridge")
        @Suppress("UNCHECKED_CAST")
        (server.trap("t1") as MutableMap<String, Any?>)["notifyOnLowVoltage"] = false
        TrapDevice(42u).advertise(app)
        val devices = component.cacheProvider.get() as DeviceManager
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)

        Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
            // The trap list's sync takes the trap's notice setting from the backend.
            runBlocking { ScanLogCoroutine(ViewModelProvider(home.get())[TrapsViewModel::class.java])(this) }
            scan(app) { devices.devicesFlow.value.isNotEmpty() }
            val data = batteryData(devices)
            data.value = data.value.copy(batteryLevel = 10)
            await { TrapRecord.of("t1").lowVoltageNotified }
            data.value = data.value.copy(batteryLevel = 90)
            await { !TrapRecord.of("t1").lowVoltageNotified }
            assertEquals(0, notifications.allNotifications.size)
        }
    }
}

/**
 * The connected device's data. No code reads a battery level into a C20's data (its state answer's
 * BatteryLevel is not DeviceData's percentage), so the reading is set where the device keeps its data.
 */
@Suppress("UNCHECKED_CAST")
private fun batteryData(devices: DeviceManager) = C20Device::class.java.getDeclaredField("chunkProgress")
    .apply { isAccessible = true }.get(devices.devicesFlow.value.single()) as MutableStateFlow<DeviceData>

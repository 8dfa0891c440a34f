package nz.torneren.devices

import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.data.dao.LocalDaos
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The background scan that the app's start schedules, as WorkManager runs it through the app's
 * worker factory: a known trap's device advertising strikes raises the app's strike notice on its channel, and the notice opens
 * the home screen; dismissed, it does not come back for the same strikes, only for a new kill.
 */
@RunWith(AppStartRunner::class)
class BackgroundScanTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }


    @Test fun aKnownTrapAdvertisingStrikesRaisesTheStrikeNoticeOnceAndItOpensHome() {
        val app = TornerenApplication.instance
        val component = signInToScan(app, "ana@example.nz", "Creek")
        val device = TrapDevice(42u, killCount = 3).also { it.advertise(app) }

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        // Each run's found device is kept in the local device log.
        val logs = (component.regionProvider.get() as LocalDaos).database.openHelper.readableDatabase
        val found = { logs.query("SELECT COUNT(*) FROM DeviceLogEntry WHERE message = ?", arrayOf("Found device (C20)")).use { it.moveToFirst(); it.getInt(0) } }
        // The app's start scheduled the scan (WorkManager runs it every quarter of an hour); one run of it:
        val scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork(PeriodicScanWorker::class.java.name).get().single()
        assertEquals(listOf(WorkInfo.State.ENQUEUED, 15L), listOf(scheduled.state, scheduled.periodicityInfo!!.repeatIntervalMillis / 60_000))
        scan(app) { notifications.allNotifications.isNotEmpty() }

        val notice = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.notifications_group_key), notice.channelId)
        assertEquals(listOf(R.string.strike_notification_title, R.string.strike_notification_text_single).map { app.getString(it, "Creek") },
            listOf("android.title", "android.text").map { notice.extras.getCharSequence(it).toString() })
        notice.contentIntent.send()
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Dismissed, the notice stays away while the device goes on advertising the same strikes: the scan that finds it
        // again runs on for 50 more steps, in which it would raise the notice again.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        var after = 0
        scan(app) { notifications.allNotifications.isNotEmpty() || found() == 2 && ++after > 50 }
        assertEquals(2, found())
        assertEquals(0, notifications.allNotifications.size)

        // A new kill is news: the next scan raises the notice again.
        device.killCount = 4
        device.advertise(app)
        scan(app) { notifications.allNotifications.isNotEmpty() }
        assertEquals(1, notifications.allNotifications.size)
    }
}

/** A second device in range, advertising in turn with a known trap's, does not make a run gather the trap again and again. */
@RunWith(AppStartRunner::class)
class TwoDevicesScanTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aRunGathersAKnownTrapOnceBesideAnotherDevice() {
        val app = TornerenApplication.instance
        signInToScan(app, "ana@example.nz", "Creek")
        TrapDevice(42u).advertise(app)
        TrapDevice(43u, address = "C2:0D:00:00:00:02").advertise(app)
        val scanner = shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter.bluetoothLeScanner)
        val heard = ReflectionHelpers.getField<Set<ScanResult>>(scanner, "scanResults").toList()
        // The two advertise in turn at each step, for 50 more steps once the trap is gathered.
        var after = 0
        scan(app) {
            scanner.scanCallbacks.forEach { c -> heard.forEach { c.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, it) } }
            server.gathers.isNotEmpty() && ++after > 50
        }
        syncNow(app)
        assertEquals(1, server.gathers.size)
    }
}

package nz.torneren.devices

import android.app.NotificationManager
import app.data.dao.LocalDaos
import com.memfault.cloud.sdk.MemfaultCloud
import nz.torneren.AppStartRunner
import nz.torneren.R
import nz.torneren.TornerenApplication
import nz.torneren.backend.BackendServer
import nz.torneren.startBackend
import nz.torneren.trapdevice.TrapDevice
import nz.torneren.ui.trap.signInWithProjectTrap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Instant

/**
 * The strike gather: with no screen open, the background scan that finds a known trap's device (a project's trap
 * that another member added)
 * connects to it, keeps the strikes the device logged and sends them to the backend (/gathered)
 * once, tells of them in a notification, and hands the device's Memfault chunks to Memfault's cloud under its serial; the next scan
 * sends a gather with no strike.
 */
@RunWith(AppStartRunner::class)
class StrikeGatherTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }


    @Test fun aScanGathersAKnownTrapsNewStrikesAndChunksAndSendsThemOnce() {
        val app = TornerenApplication.instance
        // The trap is a project's, added by another member: this account gathers it as the project's member.
        val component = signInWithProjectTrap(server, "ben@example.nz", "Creek")
        readyToScan(app)
        // Two kills and, between them, a fire of the trap's own (no trigger: a test fire).
        val device = TrapDevice(42u, killCount = 3)
        device.strikerEvents += listOf(Triple(device.time - 600, 1, 0), Triple(device.time - 300, 2, 2), Triple(device.time - 60, 3, 0))
        val chunks = listOf(byteArrayOf(1, 2, 3), byteArrayOf(4, 5))
        device.memfaultChunks += chunks
        val cloud = component.reportProvider.get() as MemfaultCloud
        val database = (component.regionProvider.get() as LocalDaos).database.openHelper.readableDatabase
        // The upload is also kept in the local device log.
        val uploaded = { database.query("SELECT COUNT(*) FROM DeviceLogEntry WHERE message LIKE ?", arrayOf("Memfault upload finished for %")).use { it.moveToFirst(); it.getInt(0) } }
        device.advertise(app)

        scan(app) { server.gathers.isNotEmpty() && uploaded() == 1 }
        assertEquals(chunks.map { it.toList() }, cloud.uploadedChunks("42").map { it.toList() })
        val gather = server.gathers.single()
        assertEquals(42, (gather["trapSerial"] as Number).toInt())
        assertEquals(listOf(1, 2, 3), (gather["strikes"] as List<*>).map { ((it as Map<*, *>)["number"] as Number).toInt() })
        // The stored kills are told of in the app's strike notification, on its channel; the test fire is not a kill.
        val told = { shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications
            .filter { it.extras.getString("android.text") == app.getString(R.string.strike_notification_text_multiple, 2, "Creek") } }
        await { told().isNotEmpty() }
        assertEquals(app.getString(R.string.notifications_group_key), told().single().channelId)
        // It is the one notice of these strikes: the scan's notice that the device has strikes gives way to it.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.size)

        // The next scan gathers from the device again and sends no strike again, but its gather, so the
        // trap's gather time that the sync brings back is this one's. The scan's own sync sends it; the test waits
        // for the backend to hold it, as the trap's times alone can move with the first scan's late writes.
        val trap = { database.query("SELECT lastSynced FROM Trap WHERE id = ?", arrayOf("t1")).use { it.moveToFirst(); it.getLong(0) } }
        // Dismissed, the notice of the strikes told already does not come back.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        scan(app) { server.gathers.size == 2 }
        awaitSyncEnd(app)
        syncNow(app)
        assertEquals(listOf(3, 0), server.gathers.map { (it["strikes"] as List<*>).size })
        assertEquals(Instant.parse(server.gathers[1]["gatheredAt"] as String).epochSecond, trap())
        assertEquals(2, cloud.uploadedChunks("42").size)
        assertEquals(0, told().size)
    }
}

package nz.torneren.devices

import android.Manifest
import android.bluetooth.BluetoothManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.data.dao.LocalDaos
import app.support.requestSync
import com.memfault.cloud.sdk.MemfaultCloud
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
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
 * The strike gather: with the app open, the background scan that finds a known trap's device
 * connects to it, keeps the strikes the device logged and sends them to the backend (/gathered)
 * once, and hands the device's Memfault chunks to Memfault's cloud under its serial; the next scan
 * finds nothing new to send.
 */
@RunWith(AppStartRunner::class)
class StrikeGatherTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = startBackend() }
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private fun await(until: () -> Boolean) = awaitMain(30_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)

    @Test fun aScanGathersAKnownTrapsNewStrikesAndChunksAndSendsThemOnce() {
        val app = TornerenApplication.instance
        val component = signInWithTrap("ana@example.nz", "Creek")
        app.syncWorkerHelper.requestSync().result.get()
        await { app.syncWorkerHelper.workScheduler.getWorkInfosForUniqueWork("${app.syncWorkerHelper.workName}.once").get().single().state.isFinished }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        val device = TrapDevice(42u, killCount = 2)
        device.strikerEvents += listOf(Triple(device.time - 600, 1, 0), Triple(device.time - 60, 2, 0))
        val chunks = listOf(byteArrayOf(1, 2, 3), byteArrayOf(4, 5))
        device.memfaultChunks += chunks
        val cloud = component.reportProvider.get() as MemfaultCloud
        val database = (component.regionProvider.get() as LocalDaos).database.openHelper.readableDatabase
        // The upload is also kept in the local device log.
        val uploaded = { database.query("SELECT COUNT(*) FROM DeviceLogEntry WHERE message LIKE ?", arrayOf("Memfault upload finished for %")).use { it.moveToFirst(); it.getInt(0) } }
        device.advertise(app)

        Robolectric.buildActivity(HomeActivity::class.java).setup().use {
            scan(app) { server.gathers.isNotEmpty() && uploaded() == 1 }
            assertEquals(chunks.map { it.toList() }, cloud.uploadedChunks("42").map { it.toList() })
            val gather = server.gathers.single()
            assertEquals(42, (gather["trapSerial"] as Number).toInt())
            assertEquals(listOf(1, 2), (gather["strikes"] as List<*>).map { ((it as Map<*, *>)["number"] as Number).toInt() })
            assertEquals(2, (server.trap("t1")!!["strikes"] as List<*>).size)

            // The next scan gathers from the device again (the trap's gather time moves on) and sends nothing new.
            val trap = { database.query("SELECT lastSynced FROM Trap WHERE id = ?", arrayOf("t1")).use { it.moveToFirst(); it.getLong(0) } }
            val gathered = trap()
            scan(app) { trap() > gathered }
            app.syncWorkerHelper.requestSync().result.get()
            await { app.syncWorkerHelper.workScheduler.getWorkInfosForUniqueWork("${app.syncWorkerHelper.workName}.once").get().single().state.isFinished }
            assertEquals(1, server.gathers.size)
            assertEquals(2, cloud.uploadedChunks("42").size)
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

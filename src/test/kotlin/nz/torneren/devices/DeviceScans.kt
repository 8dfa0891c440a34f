package nz.torneren.devices

import android.Manifest
import android.bluetooth.BluetoothManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.di.AppComponent
import app.support.requestSync
import nz.torneren.TornerenApplication
import nz.torneren.awaitMain
import nz.torneren.ui.trap.signInWithTrap
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Waits until [until] holds, running the main looper meanwhile. */
internal fun await(until: () -> Boolean) = awaitMain(30_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)

/** Runs the sync once and waits for it to end. */
internal fun syncNow(app: TornerenApplication) {
    app.syncWorkerHelper.requestSync().result.get()
    awaitSyncEnd(app)
}

/** Waits for the sync asked for last to end. */
internal fun awaitSyncEnd(app: TornerenApplication) =
    await { app.syncWorkerHelper.workScheduler.getWorkInfosForUniqueWork("${app.syncWorkerHelper.workName}.once").get().single().state.isFinished }

/** Signs in with the trap [name] (serial 42), synced, and Bluetooth on with its permissions granted. */
internal fun signInToScan(app: TornerenApplication, email: String, name: String): AppComponent =
    signInWithTrap(email, name).also { readyToScan(app) }

/** The signed-in account synced, and Bluetooth on with its permissions granted. */
internal fun readyToScan(app: TornerenApplication) {
    syncNow(app)
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
}

/** One run of the background scan as WorkManager runs it, until [until] holds; then the work is stopped. */
internal fun scan(app: TornerenApplication, until: () -> Boolean) {
    val work = OneTimeWorkRequestBuilder<PeriodicScanWorker>().build()
    WorkManager.getInstance(app).enqueue(work).result.get()
    await(until)
    WorkManager.getInstance(app).cancelWorkById(work.id).result.get()
}

/*
 * Runs one low-power device scan as a background WorkManager job, first logging the start both to
 * Timber and to the device log store. Connect requests from the scan arrive through a callback
 * flow. Only the first request for each key passes on to a result collector. The job reports
 * success when that flow completes and failure on any other exception, and it rethrows
 * cancellation.
 */
package nz.torneren.devices

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.callbackFlow
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.dao.TrapSource
import app.device.DeviceLogStore
import app.device.DeviceManager
import app.device.ScanResultCollector
import app.device.SerialSelector
import app.device.StartScanJob
import java.util.concurrent.CancellationException
import app.notifications.NotificationsHelper
import app.device.ScanMode
import timber.log.Timber

/**
 * Background work that runs a low power device scan
 */
class PeriodicScanWorker(
    appContext: Context,
    params: WorkerParameters,
    val notificationsHelper: NotificationsHelper,
    val deviceManager: DeviceManager,
    val trapDao: TrapSource,
    val deviceLogsManager: DeviceLogStore
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        Timber.d("Starting background device scan")
        deviceLogsManager.write(
            tag = this::class.java.simpleName,
            message = "Starting background scan"
        )

        return try {
            // Each device once a run: two devices in range advertise in turn, and each hand-over connects and gathers.
            val handed = mutableSetOf<String>()
            // Set.add returns false for a key already held, so the filter passes only the first
            // request per SerialSelector key; for keys A, B, A the second A is dropped. The set is
            // local, so it starts empty on each run.
            callbackFlow<app.device.ConnectRequest> { StartScanJob(deviceManager, ScanMode.LOW_POWER).run(this) }.filter { handed.add(SerialSelector(it)) }
                .collect(ScanResultCollector(this))

            Result.success()
        } catch (exception: CancellationException) {
            Timber.i(exception)

            // Re-throw CancellationException to properly propagate cancellation
            throw exception
        } catch (exception: Exception) {
            Timber.e(exception, "Error in PeriodicScanWorker")

            Result.failure()
        }
    }
}

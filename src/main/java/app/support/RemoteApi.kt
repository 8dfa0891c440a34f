package app.support

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import nz.torneren.work.SyncWorker
import java.time.Duration

/**
 * Schedules the background sync (nz.torneren.work.SyncWorker) through WorkManager. The
 * application enqueues the 2-hourly sync under [workName]; [scheduleSync] asks for one extra run
 * after a delay, for example right after the app starts or after a local change.
 */
class RemoteApi(val workScheduler: WorkManager) {

    /** Unique name of the periodic sync work. */
    val workName: String = "nz.torneren.work.SyncWorker"

    /**
     * Enqueues one sync after [delay] once a network is connected. A newer request replaces an
     * earlier one that has not finished, so several changes in a row lead to one sync.
     */
    fun scheduleSync(delay: Duration): Operation {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequest.Builder(SyncWorker::class.java)
            .setInitialDelay(delay)
            .setConstraints(constraints)
            .build()
        return workScheduler.enqueueUniqueWork("$workName.once", ExistingWorkPolicy.REPLACE, request)
    }

    /** After a change the backend made at the app's request (a detector card reset or removed), syncs at once. */
    fun record(): Operation = scheduleSync(Duration.ZERO)

    /** One sync after [delay], as [scheduleSync] (a push notification's click asks for one). */
    fun delay(delay: Duration): Operation = scheduleSync(delay)
}

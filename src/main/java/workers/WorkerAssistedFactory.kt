package workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Builds one worker type from the parameters WorkManager gives, adding the dependencies the
 * worker's constructor needs besides them.
 */
fun interface WorkerAssistedFactory {
    fun create(appContext: Context, workerParameters: WorkerParameters): ListenableWorker
}

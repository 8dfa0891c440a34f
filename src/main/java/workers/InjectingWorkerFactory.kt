package workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * The WorkManager worker factory: picks the assisted factory registered under the worker's class
 * name and lets it build the worker with its dependencies. Workers not in the map return null, so
 * WorkManager falls back to its default factory for them.
 */
class InjectingWorkerFactory(private val workerFactories: Map<String, Provider<Any>>) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val provider = workerFactories[workerClassName] ?: return null
        val factory = provider.get() as WorkerAssistedFactory
        return factory.create(appContext, workerParameters)
    }
}

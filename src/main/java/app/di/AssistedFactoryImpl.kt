package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.data.dao.TrapSource
import app.device.DeviceLogStore
import app.device.DeviceManager
import app.store.LocalAuthenticationService
import nz.torneren.devices.PeriodicScanWorker
import nz.torneren.work.SyncWorker
import workers.WorkerAssistedFactory

/**
 * Builds a worker with its dependencies from the application component of [providerFactory].
 * [id] 0 builds PeriodicScanWorker, 1 builds SyncWorker; the application registers them under
 * those workers' class names.
 */
class AssistedFactoryImpl(private val providerFactory: ProviderFactory<*>, private val id: Int) :
    WorkerAssistedFactory {

    override fun create(appContext: Context, workerParameters: WorkerParameters): ListenableWorker {
        val component = providerFactory.component
        return when (id) {
            0 -> PeriodicScanWorker(
                appContext,
                workerParameters,
                component.notificationsHelper(),
                component.cacheProvider.get() as DeviceManager,
                component.trapStore.get() as TrapSource,
                component.sessionProvider.get() as DeviceLogStore
            ).also {
                // The trap repository's watchers gather the strikes of each device the scan connects, and tell of
                // them: made here too, so that a scan with no screen open (in a process started for it) gathers.
                component.jobProvider.get()
            }
            else -> SyncWorker(
                appContext,
                workerParameters,
                component.scanResultStore.get() as LocalAuthenticationService,
                component.getDataSyncService()
            )
        }
    }
}

/*
 * Downloads the account data and has settings delete traps based on it, the whole run traced as
 * "trap-cleanup" on the sync runner.
 */
package app.traps2

import app.di.traceCoroutine
import retrofit2.await

class TrapCleanupAction(
    private val repository: DataSyncService,
) {
    suspend operator fun invoke() {
        repository.syncRunner.traceCoroutine(
            traceName = "trap-cleanup",
        ) {
            val data = repository.remoteDataService.getData().await()
            repository.settings.deleteTraps(data)
        }
    }
}

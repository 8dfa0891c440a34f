/*
 * Calls the authentication service's update with null inside a coroutine trace named "refresh".
 */
package app.traps2

import app.di.traceCoroutine
import kotlinx.coroutines.CoroutineScope

class RefreshJob(private val manager: DataSyncService) {
    suspend operator fun invoke(channel: CoroutineScope) {
        manager.tracer.traceCoroutine(traceName = "refresh") {
            manager.authenticationService.update(null)
        }
    }
}

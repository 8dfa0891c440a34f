/*
 * Runs SyncRunner with the given transaction inside the service's withInterlock block.
 */
package app.traps2

import io.sentry.ITransaction

class SyncStarter(private val manager: DataSyncService, private val transaction: ITransaction) {
    suspend operator fun invoke() {
        manager.withInterlock { SyncRunner(manager, transaction)() }
    }
}

/*
 * Logs out while holding the sync interlock and then a Room transaction, taken in that order as
 * LoginAction does.
 */
package app.traps2

import androidx.room.withTransaction
import app.di.AccountRepository

internal class ClearLocalDataOnExitAction(
    private val dependencies: AccountRepository,
) {
    suspend operator fun invoke() {
        dependencies.syncService.withInterlock {
        dependencies.database.withTransaction {
            LogoutAction(dependencies).invoke()
        }
        }
    }
}

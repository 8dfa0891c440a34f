/*
 * Runs DeleteAccountAction inside one Room transaction over the app database.
 */
package app.traps2

import androidx.room.withTransaction
import app.di.AccountRepository

internal class ClearLocalDataAction(
    private val dependencies: AccountRepository,
) {
    suspend operator fun invoke() {
        dependencies.database.withTransaction {
            DeleteAccountAction(dependencies).invoke()
        }
    }
}

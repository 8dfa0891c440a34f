/*
 * Deletes the server account, then clears the session, notification user, analytics properties and
 * every table.
 */
package app.traps2

import app.di.AccountRepository
import retrofit2.await

internal class DeleteAccountAction(
    private val dependencies: AccountRepository,
) {
    suspend operator fun invoke() {
        // A failing await throws here, so nothing local is cleared.
        dependencies.authService.deleteAccount().await()
        dependencies.sessionStore.setSessionToken(null)
        dependencies.notificationsHelper.setUser(null)
        dependencies.analytics.sendUserProperties(null, null)
        dependencies.database.clearAllTables()
    }
}

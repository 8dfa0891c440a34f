/*
 * Uploads pending changes and finishes syncing before the session, notification user, analytics
 * properties and tables are cleared.
 */
package app.traps2

import app.di.AccountRepository

internal class LogoutAction(
    private val dependencies: AccountRepository,
) {
    suspend operator fun invoke() {
        // If the upload throws, nothing after it runs.
        dependencies.syncService.uploadAll()
        dependencies.syncService.finishSync()
        dependencies.sessionStore.setSessionToken(null)
        dependencies.notificationsHelper.setUser(null)
        dependencies.analytics.sendUserProperties(null, null)
        dependencies.database.clearAllTables()
    }
}

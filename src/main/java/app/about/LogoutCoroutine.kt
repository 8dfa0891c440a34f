/*
 * Clears the account's local data inside a trace named "logout" on the account repository's API
 * client.
 */
package app.about

import app.di.traceCoroutine
import app.traps2.ClearLocalDataOnExitAction

internal suspend fun SettingsViewModel.logoutCoroutine() {
    authService.apiClient.traceCoroutine("logout") { ClearLocalDataOnExitAction(authService).invoke() }
}

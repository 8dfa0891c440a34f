package app.traps2

import app.di.AccountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import nz.torneren.data.remote.dto.LoginResponse

internal class LoginSuccessAction(
    private val dependencies: AccountRepository,
    private val response: LoginResponse,
) {
    suspend operator fun invoke() {
        val user = dependencies.userStore.observeFirst().first()?.id
        // Local data belongs to another account
        if (user != response.user.id) {
            dependencies.database.clearAllTables()
        }
        // Sync runs after the possible wipe, so it refills the tables for the new user.
        dependencies.syncService.sync2()
    }
}

/**
 * After a log-in whose first sync failed, with the session stored: the rolled-back transaction brought back another
 * account's local data that [LoginSuccessAction] had wiped, which goes now, unless the stored user is the one who
 * signed in with [email].
 */
suspend fun AccountRepository.clearOtherAccountsData(email: String) {
    if (userStore.observeFirst().first()?.email?.equals(email, ignoreCase = true) == false)
        withContext(Dispatchers.IO) { syncService.withInterlock { database.clearAllTables() } }
}

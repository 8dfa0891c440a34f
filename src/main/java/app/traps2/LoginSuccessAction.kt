package app.traps2

import app.di.AccountRepository
import kotlinx.coroutines.flow.first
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

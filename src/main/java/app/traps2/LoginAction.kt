package app.traps2

import androidx.room.withTransaction
import app.di.AccountRepository
import app.di.getDeviceLanguageTag
import nz.torneren.data.remote.dto.LoginRequest
import nz.torneren.data.remote.dto.LoginResponse
import retrofit2.await

internal class LoginAction(
    private val dependencies: AccountRepository,
    private val email: String,
    private val password: String,
) {
    suspend operator fun invoke(): LoginResponse {
        val response = dependencies.authService.login(
            LoginRequest(
                email = email,
                password = password,
                countryCode = dependencies.region.countryCode,
                locale = getDeviceLanguageTag(),
            ),
        ).await()
        // The token is saved before the transaction, so it stays stored even if the wipe or sync
        // throws.
        dependencies.sessionStore.setSessionToken(response.sessionToken)
        dependencies.notificationsHelper.setUser(response.user)
        // The sync's lock is taken before the transaction, as the log-out does: a running sync's
        // writes would otherwise wait on the transaction while the transaction's sync waits on the lock.
        dependencies.syncService.withInterlock {
        // The local wipe and the sync share one Room transaction.
        dependencies.database.withTransaction {
            LoginSuccessAction(dependencies, response).invoke()
        }
        }
        return response
    }
}

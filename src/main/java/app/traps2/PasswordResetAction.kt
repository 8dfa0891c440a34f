/*
 * Asks the server to reset the given email's password, ignoring the response body.
 */
package app.traps2

import app.di.AccountRepository
import nz.torneren.data.remote.dto.PasswordResetRequest
import retrofit2.await

internal class PasswordResetAction(
    private val dependencies: AccountRepository,
    private val email: String,
) {
    suspend operator fun invoke() {
        // await throws if the call fails.
        dependencies.authService.resetPassword(PasswordResetRequest(email)).await()
    }
}

/*
 * Asks the account session to send a password reset to the given email, traced as "resetPassword"
 * on the session's API client.
 */
package app.traps2

import app.di.AccountRepository
import app.di.traceCoroutine

class ResetPasswordAction(
    val session: AccountRepository,
    val email: String
) {
    suspend operator fun invoke() {
        session.apiClient.traceCoroutine(
            traceName = "resetPassword",
        ) {
            session.sendPasswordReset(email)
        }
    }
}

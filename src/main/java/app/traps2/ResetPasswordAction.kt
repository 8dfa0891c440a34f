package app.traps2

class ResetPasswordAction(
    val session: AccountRepository,
    val email: String
) {
    /**
     * The reset request runs inside a trace named "resetPassword".
     */
    suspend operator fun invoke() {
        session.syncRunner.traceCoroutine(
            name = "resetPassword",
        ) {
            session.sendPasswordReset(email)
        }
    }
}

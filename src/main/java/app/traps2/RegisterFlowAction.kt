/*
 * Runs RegisterAction, including the log-in it performs afterwards, inside the apiClient block
 * traced as "register", and returns its LoginResponse.
 */
package app.traps2

import app.di.AccountRepository
import app.di.traceCoroutine
import nz.torneren.data.remote.dto.LoginResponse

class RegisterFlowAction(
    private val dependencies: AccountRepository,
    private val firstName: String,
    private val lastName: String,
    private val email: String,
    private val acceptsTerms: Boolean,
) {
    /**
     * The constructor values pass through unchanged, in the same order.
     */
    suspend operator fun invoke(): LoginResponse = dependencies.apiClient.traceCoroutine("register") {
        RegisterAction(dependencies, firstName, lastName, email, acceptsTerms).invoke()
    }
}

package app.traps2

import app.di.AccountRepository
import app.di.getDeviceLanguageTag
import app.di.traceCoroutine
import nz.torneren.data.remote.dto.LoginResponse
import nz.torneren.data.remote.dto.RegistrationRequest
import retrofit2.await

internal class RegisterAction(
    private val dependencies: AccountRepository,
    private val firstName: String,
    private val lastName: String,
    private val email: String,
    private val acceptsTerms: Boolean,
) {
    suspend operator fun invoke(): LoginResponse {
        // Registration must succeed before any login is tried; a throw here skips the login.
        // The four constructor values are, in order, the sign-up form's name, email, password and marketing choice.
        dependencies.authService.register(
            RegistrationRequest(
                name = firstName,
                email = lastName,
                password = email,
                receiveMarketing = acceptsTerms,
                countryCode = dependencies.region.countryCode,
                locale = getDeviceLanguageTag(),
            ),
        ).await()
        // The login runs through apiClient.sync under the "login" key and returns that response.
        return dependencies.apiClient.traceCoroutine("login") { LoginAction(dependencies, lastName, email).invoke() }
    }
}

package app.traps2

import app.di.AccountRepository
import app.util.getDeviceLanguageTag
import app.util.sync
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
        dependencies.authService.register(
            RegistrationRequest(
                firstName = firstName,
                lastName = lastName,
                email = email,
                acceptsTerms = acceptsTerms,
                country = dependencies.region.countryCode,
                locale = getDeviceLanguageTag(),
            ),
        ).await()
        // The login runs through apiClient.sync under the "login" key and returns that response.
        return dependencies.apiClient.sync("login") { LoginAction(dependencies, lastName, email).invoke() }
    }
}

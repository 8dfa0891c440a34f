package nz.torneren.data.remote

import com.squareup.moshi.Moshi
import nz.torneren.backend.BackendServer
import nz.torneren.data.remote.dto.LoginRequest
import nz.torneren.data.remote.dto.PasswordResetRequest
import nz.torneren.data.remote.dto.RegistrationRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Sign-up, log-in and password reset through the app's Retrofit interface, against the backend replacement. */
class RemoteAuthenticationServiceTest {
    private val server = BackendServer()
    private val moshi = Moshi.Builder().add(InstantTypeAdapter()).build()
    private val service = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient()).build()
        .create(RemoteAuthenticationService::class.java)

    @After fun stop() = server.close()

    @Test fun signUpThenLogIn() {
        val created = service.register(RegistrationRequest("Ana", "ana@example.nz", "s3cret", false, "NZ", "en")).execute().body()!!
        assertEquals("ana@example.nz", created.user.email)
        val session = service.login(LoginRequest("ana@example.nz", "s3cret", "NZ", "en")).execute().body()!!
        assertEquals(created.user.id, session.user.id)
        assertNotEquals(created.sessionToken, session.sessionToken)
    }

    @Test fun wrongPasswordIsRefused() {
        service.register(RegistrationRequest("Ana", "ana@example.nz", "s3cret", false, "NZ", null)).execute()
        val refused = service.login(LoginRequest("ana@example.nz", "wrong", "NZ", "en")).execute()
        assertFalse(refused.isSuccessful)
        assertEquals(401, refused.code())
    }

    @Test fun passwordResetIsSent() {
        service.register(RegistrationRequest("Ana", "ana@example.nz", "s3cret", false, "NZ", null)).execute()
        assertEquals(200, service.resetPassword(PasswordResetRequest("ana@example.nz")).execute().code())
        assertEquals(listOf("ana@example.nz"), server.passwordResets)
    }
}

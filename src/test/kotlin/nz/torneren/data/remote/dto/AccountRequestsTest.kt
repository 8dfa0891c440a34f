package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The bodies that log-in, sign-up and password reset send, through the adapters Moshi finds for them. */
class AccountRequestsTest {
    private val moshi = Moshi.Builder().build()

    @Test fun loginBodyCarriesTheFourKeys() {
        val json = moshi.adapter(LoginRequest::class.java).toJson(LoginRequest("a@b.nz", "pw", "NZ", "en"))
        assertEquals("""{"email":"a@b.nz","password":"pw","countryCode":"NZ","locale":"en"}""", json)
    }

    @Test fun signupBodyNeedsEveryFieldButLocale() {
        val adapter = moshi.adapter(RegistrationRequest::class.java)
        val read = adapter.fromJson("""{"name":"A","email":"a@b.nz","password":"pw","receiveMarketing":true,"countryCode":"NZ"}""")!!
        assertNull(read.locale)
        val missing = runCatching { adapter.fromJson("""{"name":"A","email":"a@b.nz","receiveMarketing":true,"countryCode":"NZ"}""") }
        assertEquals(JsonDataException::class.java, missing.exceptionOrNull()!!.javaClass)
        val nullFlag = runCatching { adapter.fromJson("""{"name":"A","email":"a@b.nz","password":"pw","receiveMarketing":null,"countryCode":"NZ"}""") }
        assertEquals(JsonDataException::class.java, nullFlag.exceptionOrNull()!!.javaClass)
    }

    @Test fun passwordResetBodyIsTheEmail() {
        assertEquals("""{"email":"a@b.nz"}""", moshi.adapter(PasswordResetRequest::class.java).toJson(PasswordResetRequest("a@b.nz")))
    }
}

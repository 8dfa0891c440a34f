package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The sign-up body as the generated adapter that Moshi finds for it reads it. */
class AccountRequestsTest {
    private val moshi = Moshi.Builder().build()

    @Test fun signupBodyNeedsEveryFieldButLocale() {
        val adapter = moshi.adapter(RegistrationRequest::class.java)
        val read = adapter.fromJson("""{"name":"A","email":"a@b.nz","password":"pw","receiveMarketing":true,"countryCode":"NZ"}""")!!
        assertNull(read.locale)
        val missing = runCatching { adapter.fromJson("""{"name":"A","email":"a@b.nz","receiveMarketing":true,"countryCode":"NZ"}""") }
        assertEquals(JsonDataException::class.java, missing.exceptionOrNull()!!.javaClass)
        val nullFlag = runCatching { adapter.fromJson("""{"name":"A","email":"a@b.nz","password":"pw","receiveMarketing":null,"countryCode":"NZ"}""") }
        assertEquals(JsonDataException::class.java, nullFlag.exceptionOrNull()!!.javaClass)
    }
}

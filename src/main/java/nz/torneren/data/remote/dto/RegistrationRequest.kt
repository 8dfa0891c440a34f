/*
 * Holds four required strings, a required Boolean flag and a locale that may be null.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationRequest(
    val name: String,
    val email: String,
    val password: String,
    val receiveMarketing: Boolean,
    val countryCode: String,
    val locale: String?,
)

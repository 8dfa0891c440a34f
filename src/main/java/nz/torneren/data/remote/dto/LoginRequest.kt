/*
 * Holds the four string fields of a login body, all required.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    val email: String,
    val password: String,
    val countryCode: String,
    val locale: String,
)

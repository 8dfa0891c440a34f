/*
 * Pairs a session token string with a nested RemoteUser; both are required.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass
import nz.torneren.data.domain.remote.RemoteUser

@JsonClass(generateAdapter = true)
data class LoginResponse(
    val sessionToken: String,
    val user: RemoteUser,
)

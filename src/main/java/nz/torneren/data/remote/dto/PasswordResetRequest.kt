/*
 * Wraps a single required email string for JSON encoding.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordResetRequest(
    val email: String,
)

/*
 * Holds the single token string read from a JSON response.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareTrapResponse(
    val token: String,
)

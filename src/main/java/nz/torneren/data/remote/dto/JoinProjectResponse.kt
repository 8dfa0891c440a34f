/*
 * Wraps a single required projectName string for JSON reading and writing.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinProjectResponse(
    val projectName: String,
)

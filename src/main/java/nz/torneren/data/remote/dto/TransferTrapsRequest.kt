/*
 * Holds a required set of trap ID strings and a nullable group ID.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferTrapsRequest(
    val trapIds: Set<String>,
    val groupId: String?,
)

/*
 * Strike change: an optional image URL and catch type, plus a required test flag.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonClass
import model.CatchType

@JsonClass(generateAdapter = true)
data class RemoteStrikeChange(
  val imageUrl: String?,
  val type: CatchType?,
  val isTest: Boolean
)

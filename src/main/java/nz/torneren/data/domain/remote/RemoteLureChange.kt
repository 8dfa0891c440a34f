/*
 * Lure change received from the server: the LureChange id and time, plus a creation time.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonClass
import model.LureChange
import java.time.Instant

@JsonClass(generateAdapter = true)
data class RemoteLureChange(
  override val id: String,
  override val at: Instant,
  val createdAt: Instant
) : LureChange

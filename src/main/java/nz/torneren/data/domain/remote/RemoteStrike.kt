/*
 * Strike received from the server: its id, time and number, an optional image URL, temperature and
 * catch type, and a test flag.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonClass
import model.CatchType
import model.Strike
import java.time.Instant

@JsonClass(generateAdapter = true)
data class RemoteStrike(
  override val id: String,
  override val at: Instant,
  override val imageUrl: String?,
  override val number: Int,
  override val temperature: Int?,
  override val type: CatchType?,
  override val isTest: Boolean
) : Strike

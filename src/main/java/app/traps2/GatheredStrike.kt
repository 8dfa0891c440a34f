/*
 * Holds one strike read from a device as a Strike value; image URL and catch type default to null.
 */
package app.traps2

import model.CatchType
import model.Strike
import ui.resolveTestFireType
import java.time.Instant

data class GatheredStrike(
  override val number: Int,
  override val temperature: Int,
  override val at: Instant,
  override val isTest: Boolean,
  override val id: String?,
  override val imageUrl: String? = null,
  override val type: CatchType? = null,
) : Strike {
  override fun resolveType() = resolveTestFireType()
}

/*
 * Wraps a plain trap list as one Result group with a fixed id and the list's size as its trap
 * count.
 */
package app.sync2

import app.domain.Result
import app.ui.util.UiHelpers
import java.time.Instant

data class UserGroup(
  override val traps: List<TrapEntity>,
) : Result {
  override fun getTrapCount(): Int = traps.size

  /**
   * The time is worked out by UiHelpers.getLatestInstant.
   */
  override fun getCreatedAt(): Instant = UiHelpers.getLatestInstant(this)

  override fun getId(): String = "USER_GROUP"

  /**
   * This group has no name, and the call always throws.
   */
  override fun getName(): Nothing = throw IllegalStateException()

  override fun isDeleted(): Boolean = true
}

/*
 * Strike record built from a device reading during trap setup. It counts as a test unless told
 * otherwise, and has no image or catch type unless given.
 */
package app.addtrap

import model.Strike as StrikeEvent
import model.CatchType as StrikeTypeHolder
import app.ui.common.toStrikeType
import java.time.Instant

internal data class GatheredStrike(
  public override val number: Int,
  public override val temperature: Int,
  public override val at: Instant,
  public override val isTest: Boolean = true,
  public override val id: String,
  public override val imageUrl: String? = null,
  public override val type: StrikeTypeHolder? = null,
) : StrikeEvent {
  public val timestamp: Instant
    get() = at

  /**
   * Conversion goes through toStrikeType and may yield null.
   */
  public fun asStrike(): StrikeTypeHolder? = toStrikeType(this)
}

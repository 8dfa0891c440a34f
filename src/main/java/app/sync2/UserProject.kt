/*
 * Presents a trap list as a visible StatusRecord with no parent and a fixed id, whose only
 * subgroup is a UserGroup built from those traps.
 */
package app.sync2

import app.domain.PersistedGroup
import app.domain.Result
import app.domain.StatusRecord
import app.ui.common.ChipRenderer

class UserProject(traps: List<TrapEntity>) : StatusRecord {
  override val subgroups: List<Result> = listOf(UserGroup(traps))

  override fun getParentId(): String? = null

  override fun getId(): String = "USER_PROJECT"

  /**
   * This project has no name, and the call always throws.
   */
  override fun getName(): Nothing = throw IllegalStateException()

  /**
   * The items come from ChipRenderer.sortByKey.
   */
  override fun getItems(): List<PersistedGroup> = ChipRenderer.sortByKey(this)

  override fun isVisible(): Boolean = true
}

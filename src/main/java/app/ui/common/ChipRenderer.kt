package app.ui.common

import app.model.NestedGroup
import model.Project
import model.Trap

object ChipRenderer {

    /**
     * The traps under [group]: a group that carries traps gives all of them, a trap held directly
     * gives itself, and a plain group (no traps loaded) gives none.
     */
    @JvmStatic
    fun allTraps(group: NestedGroup): List<Trap?> = group.groups.flatMap { item ->
        when (item) {
            is Project -> item.traps
            is Trap -> listOf(item)
            else -> emptyList()
        }
    }
}

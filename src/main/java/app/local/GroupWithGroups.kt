/*
 * Presents a named group that contains further groups as a NestedGroup that is never archived. Its
 * trap list is computed by ChipRenderer.allTraps on each read.
 */
package app.local

import model.Group2 as Group
import app.model.NestedGroup
import app.model.Trap
import app.ui.common.ChipRenderer

internal data class GroupWithGroups
constructor(public override val id: String, override val name: String, override val imageUrl: String?, override val groups: List<Group>) : NestedGroup {
    public override val isArchived: Boolean
        get() {
            return false
        }

    public override val allTraps: List<Trap?>
        get() {
            return ChipRenderer.allTraps(this)
        }

    // Prints as WithGroups, not under the class name.
    public override fun toString(): String {
        return "WithGroups(id=" + id + ", name=" + name + ", imageUrl=" + imageUrl + ", groups=" + groups + ")"
    }
}

/*
 * Presents a named group whose children are model.Project entries as a NestedGroup that is never
 * archived. Its allTraps list is computed through ChipRenderer.allTraps on each read.
 */
package app.local

import app.model.Trap
import app.model.NestedGroup as TrapGroup
import model.Project
import app.ui.common.ChipRenderer

internal data class GroupWithTraps
constructor(public override val id: String,
            override val name: String, override val imageUrl: String?, override val groups: List<Project>) : TrapGroup {
    public override val isArchived: Boolean
        get() {
            return false
        }

    public override val allTraps: List<Trap?>
        get() {
            return ChipRenderer.allTraps(this)
        }

    public override fun toString(): String {
        return "WithTraps(id=" + id + ", name=" + name + ", imageUrl=" + imageUrl + ", groups=" + groups + ")"
    }
}

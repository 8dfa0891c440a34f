/*
 * Presents a named group row under a project as a Project, identified by id and projectId. Its
 * trap count and its timestamp are derived from the traps list on each read.
 */
package app.local

import app.model.Project
import app.model.Trap
import app.time.TimestampHelper
import java.time.Instant

internal data class ProjectWithTraps(public override val id: String, val projectId: String, override val name: String, override val traps: List<Trap>) : Project {
    /**
     * A group row has no image of its own and is never hidden.
     */
    public override val imageUrl: String?
        get() {
            return null
        }

    public override val isHidden: Boolean
        get() {
            return false
        }

    public override val isArchived: Boolean
        get() {
            return false
        }

    public override val trapCount: Int
        get() {
            // Counts list entries, so duplicates each count and an empty list gives 0.
            return traps.size
        }

    public override val timestamp: Instant
        get() {
            // Computed by TimestampHelper on every read, not stored.
            return TimestampHelper.timestampOf(this)
        }

    public override fun toString(): String {
        return "WithTraps(id=" + id + ", projectId=" + projectId + ", name=" + name + ", traps=" + traps + ")"
    }
}

package model

import app.time.TimestampHelper
import java.time.Instant

/**
 * A project the account belongs to; a hidden project is left out of the lists.
 */
interface Project : app.traps2.ListItem {
    override val id: String
    val name: String
    val imageUrl: String?
    val isHidden: Boolean

    /**
     * The traps of the project; one that holds groups (GroupContainer) has the traps of all its
     * groups.
     */
    val traps: List<Trap>
        get() = (this as? GroupContainer)?.groups.orEmpty().flatMap { it.traps }

    /**
     * Only a project the account has archived says true; the backend sends none.
     */
    val isArchived: Boolean
        get() = false

    val trapCount: Int
        get() = traps.size

    /**
     * When the project's traps were last heard from, as TimestampHelper works it out.
     */
    val timestamp: Instant
        get() = TimestampHelper.timestampOf(this)
}

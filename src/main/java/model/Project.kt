package model

import app.time.TimestampHelper
import java.time.Instant

/**
 * A project the account belongs to; a hidden project is left out of the lists.
 */
interface Project : ProjectListItem {
    override val id: String
    override val name: String
    override val imageUrl: String?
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

    /**
     * The account's own traps stand in the lists as one project of their own (id USER_PROJECT,
     * app.sync2.UserProject): its row shows the user's name instead of a project name, so it
     * rebinds when the user changes and two of them always have the same name.
     */
    val isUserProject: Boolean
        get() = id == "USER_PROJECT"

    val trapCount: Int
        get() = traps.size

    /**
     * When the project's traps were last heard from, as TimestampHelper works it out.
     */
    val timestamp: Instant
        get() = TimestampHelper.timestampOf(this)
}

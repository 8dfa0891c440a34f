package app.di

import app.traps2.ListItem
import app.traps2.Project
import app.traps2.ProjectWithGroups
import app.traps2.pages.ProjectPages

/**
 * Delegates every Project member to the wrapped project but supplies its own groups list, which
 * may be a filtered subset.
 */
data class FilteredProjectWithGroups(
    @JvmField val project: ProjectWithGroups,
    override val groups: List<ListItem>,
)  : ProjectWithGroups, Project by project {
    /**
     * Worked out again on each access from this object, so the pages follow the overridden groups
     * and not the wrapped project's.
     */
    override val pages: List<ListItem>
        get() = ProjectPages.pagesOf(this)
}

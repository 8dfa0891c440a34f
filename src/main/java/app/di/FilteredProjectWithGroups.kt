/*
 * Wraps a project, delegating every ProjectWithGroups member to it except groups, which comes from
 * the given list. Pages are recomputed from this wrapper on each read.
 */
package app.di

import model.Group2
import app.model.NestedGroup as ProjectWithGroups
import app.traps2.ListItem
import app.traps2.pages.ProjectPages

data class FilteredProjectWithGroups(
    @JvmField val project: ProjectWithGroups,
    override val groups: List<Group2>,
)  : ProjectWithGroups by project {
    val pages: List<Any>
        get() = ProjectPages.pagesOf(this)
}

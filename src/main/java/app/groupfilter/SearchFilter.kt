/*
 * Narrows the project list for the group filter search, matching names without regard to case.
 */
package app.groupfilter

import app.content.ProjectWithGroups
import app.di.FilteredProjectWithGroups

// Keeps projects whose name matches; otherwise keeps only their matching groups
internal fun List<ProjectWithGroups>.searchFilter(query: CharSequence): List<ProjectWithGroups> {
    if (query.isBlank()) {
        return this
    }
    return mapNotNull { project ->
        if (project.name.contains(query, true)) {
            project
        } else {
            // Groups that are not Group2 are dropped before their names are matched. A project
            // with no matching group is removed.
            val groups = project.groups.filterIsInstance<model.Group2>().filter { group -> group.name.contains(query, true) }
            if (groups.isNotEmpty()) FilteredProjectWithGroups(project, groups) else null
        }
    }
}

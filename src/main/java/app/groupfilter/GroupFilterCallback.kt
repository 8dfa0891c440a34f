/*
 * Acts as a one-argument listener for the group filter fragment. Depending on kind, it hands
 * either a project list or a set of hidden group ids to the fragment's adapter. A null argument
 * throws at the !!.
 */
package app.groupfilter

import app.content.ProjectWithGroups
import nz.torneren.ui.groupfilter.GroupFilterFragment

class GroupFilterCallback(
    private val fragment: GroupFilterFragment, private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            // Shows the filtered projects
            0 -> {
                val projects = data as List<ProjectWithGroups>?
                fragment.groupFilterAdapter.flattenProjects(projects!!)
            }
            // Applies the hidden group ids
            else -> {
                val hiddenGroupIds = data as Set<String>?
                fragment.groupFilterAdapter.hiddenGroupIds = hiddenGroupIds!!
            }
        }
    }
}

/*
 * Feeds one observed value into the group choice fragment's adapter. The kind fixed at
 * construction picks the target: 0 sets the user, 1 the project list, and any other value the
 * selected group.
 */
package app.addtrap

import app.domain.Group
import app.domain.Project
import app.local.User
import nz.torneren.ui.addtrap.ChooseGroupFragment

class ChooseGroupObserver(
    private val fragment: ChooseGroupFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val user = value as User?
                fragment.getAdapter().user = user
            }
            1 -> {
                val list = value as List<Pair<Project, List<Group>>>
                fragment.getAdapter().flattenProjects(list)
            }
            else -> {
                // A null group sets the selected id to null, which clears the selection.
                val group = value as Group?
                fragment.getAdapter().selectedGroupId = group?.id
            }
        }
    }
}

/** The fragment's injected group list, as the observer reads it. */
private fun ChooseGroupFragment.getAdapter(): GroupAdapter = adapter

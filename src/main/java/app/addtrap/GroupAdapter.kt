/*
 * Shows the group choice as one list in which each project row is followed by its group rows. The
 * two SelectionObserver delegates post payloads keyed "selected" or "user" when the selection or
 * user changes. The partial bind collects those keys, and a selection-only change updates just the
 * checked state. Group rows get callbacks as their handler, so rows bound while it is null get a
 * null handler.
 */
package app.addtrap

import app.content.ProjectAdapter.ItemHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.content.ProjectAdapter
import app.databinding.GroupItemBinding
import app.databinding.TrapNameBinding
import app.domain.Group
import app.domain.Project
import app.domain.User
import diff.CompositeCallback

class GroupAdapter(
    private val inflater: LayoutInflater,
    differ: CompositeCallback
) : ProjectAdapter(differ) {

    var callbacks: ChooseGroupCallbacks? = null

    /**
     * Kind 0 makes the observer notify the rows whose id was selected or becomes selected.
     */
    private val selectedGroupProperty = SelectionObserver<String>(this, 0)
    var selectedGroupId: String? by selectedGroupProperty

    /**
     * Kind 1 makes the observer notify the user project rows when the user changes.
     */
    private val userProperty = SelectionObserver<User>(this, 1)
    var user: User? by userProperty

    /** Shows [projects] as rows: each project, then its groups (ChooseGroupObserver's project list). */
    @JvmName("flattenProjectGroups")
    fun flattenProjects(projects: List<Pair<Project, List<Group>>>) {
        // Example: [(P1, [G1, G2]), (P2, [])] becomes [P1, G1, G2, P2], so a project with no
        // groups still gets its own row.
        submitList(projects.flatMap { (project, groups) -> listOf<Any>(project) + groups })
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // A full bind passes null for the changed keys, which rebinds every field.
        bindItem(holder as GroupViewHolder, position, null)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as GroupViewHolder
        // Payloads from several queued changes merge, so [{selected=false}, {user=false}] gives
        // {selected, user}. That set is not selection-only, so the handler and group are rebound
        // too.
        val updates = payloads.filterIsInstance<Map<String, Any>>()
        // Keys of partial updates are the entries flagged with false
        val changedKeys = updates.fold(mutableSetOf<String>()) { acc, map ->
            acc.addAll(map.filterValues { !(it as Boolean) }.keys)
            acc
        }
        bindItem(viewHolder, position, changedKeys)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return when (viewType) {
            // The view type picks the binding to inflate; any other type throws
            // IllegalStateException.
            2131362633 -> {
                val binding: GroupItemBinding = GroupItemBinding.inflate(inflater, parent, false)
                ProjectViewHolder(binding)
            }
            2131362634 -> {
                val binding: TrapNameBinding = TrapNameBinding.inflate(inflater, parent, false)
                ProjectItemViewHolder(binding)
            }
            else -> throw IllegalStateException()
        }
    }

    override fun onViewRecycled(holder: ItemHolder) {
        val viewHolder = holder as GroupViewHolder
        // Recycled rows unbind their data binding before the holder is reused.
        viewHolder.binding.unbind()
    }

    private fun bindItem(viewHolder: GroupViewHolder, position: Int, changed: Set<String>?) {
        if (viewHolder is ProjectItemViewHolder) {
            val projectViewHolder = viewHolder as ProjectItemViewHolder
            val item = getItem(position) as Project
            projectViewHolder.binding.user = user
            projectViewHolder.binding.project = item
        } else if (viewHolder is ProjectViewHolder) {
            val projectViewHolder = viewHolder as ProjectViewHolder
            val item = getItem(position) as Group
            // The checked state is set on every bind, partial or full, because it is the one field
            // a selection change alters.
            projectViewHolder.binding.checked = item.id == selectedGroupId
            // A selection-only update leaves handler and group bound as they are
            if (changed == null || changed != setOf("selected")) {
                projectViewHolder.binding.handler = callbacks
                projectViewHolder.binding.group = item
            }
        }
        // Applies the new binding values at once rather than on the next frame.
        viewHolder.binding.executePendingBindings()
    }
}

/*
 * Shows projects and groups in one list. Projects are bound as name labels, and groups as check
 * rows whose tick reflects hiddenGroupIds. Ticking or unticking a group only writes to
 * UserPreferencesService. The ticks on screen change when hiddenGroupIds is reassigned.
 */
package app.groupfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.content.ProjectAdapter
import model.Group2 as Group
import app.model.NestedGroup as Project
import app.databinding.GroupCheckItemBinding
import app.databinding.NameLabelBinding
import app.sync2.UserPreferencesService
import diff.CompositeCallback

class GroupFilterAdapter(
    private val inflater: LayoutInflater,
    private val userPreferencesService: UserPreferencesService,
    differ: CompositeCallback,
) : ProjectAdapter(differ) {

    /**
     * Only reassigning the whole set goes through the HiddenGroupsObserver delegate.
     */
    var hiddenGroupIds: Set<String> by HiddenGroupsObserver(this)

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        when (holder) {
            is ProjectHolder -> {
                val item = getItem(position) as Project
                holder.binding.project = item
                holder.binding.executePendingBindings()
            }
            is GroupHolder -> {
                val item = getItem(position) as Group
                holder.binding.group = item
                // A group is ticked when it is not hidden, so unticking it stores hidden as true.
                holder.binding.checked = !hiddenGroupIds.contains(item.id)
                holder.binding.onCheckedChange = { group: Group, checked: Boolean ->
                    userPreferencesService.setGroupHidden(group.id, !checked)
                }
                holder.binding.executePendingBindings()
            }
        }
    }

    /**
     * Payloads are ignored, so a partial refresh still rebinds the whole row.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        // The view type must be one of the two ids below, and any other value throws.
        return when (viewType) {
            // group row
            2131362633 -> {
                val binding = GroupCheckItemBinding.inflate(inflater, parent, false)
                GroupHolder(binding)
            }
            // project row
            2131362634 -> {
                val binding = NameLabelBinding.inflate(inflater, parent, false)
                ProjectHolder(binding)
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Releases the row's data binding when the row is recycled.
     */
    override fun onViewRecycled(holder: ItemHolder) {
        holder.binding.unbind()
    }
}

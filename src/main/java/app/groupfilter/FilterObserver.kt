/*
 * Runs one of four reactions to a change of a delegated property, chosen by the kind code, casting
 * the target to the type that kind expects. Kind 3 runs before a change and can veto it by
 * throwing. Kinds 0, 1 and 2 run after a change and push row refreshes into an adapter or a new
 * count into a view model. Any other kind falls back to the default ObservableProperty behaviour.
 */
package app.groupfilter

import app.content.ProjectsAdapter
import app.content.Project
import app.di.ActivationState
import app.di.ActivationViewModel
import cb.j_2
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FilterObserver<T>(
    private val kind: Int,
    private val target: Any,
    initialValue: T,
) : ObservableProperty<T>(initialValue) {
    override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean {
        return when (kind) {
            // Locked renderer options reject any change
            3 -> {
                val options = target as j_2
                // When the flag a on the target is set, the assignment fails. Otherwise returning
                // true lets the new value be stored.
                if (options.a) {
                    throw IllegalStateException("Cannot modify readonly DescriptorRendererOptions")
                }
                true
            }
            else -> super.beforeChange(property, oldValue, newValue)
        }
    }

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (kind) {
            // GroupFilterAdapter.hiddenGroupIds: refresh the groups that were hidden or shown
            0 -> {
                val adapter = target as GroupFilterAdapter
                val oldSet = oldValue as Set<String>
                val newSet = newValue as Set<String>
                val unchangedIds = oldSet intersect newSet
                // Changed ids are those in exactly one of the two sets. For example, old {a, b}
                // and new {b, c} leave b unchanged, so only the rows for a and c are redrawn.
                val changedIds = (oldSet + newSet).filter { !unchangedIds.contains(it) }
                adapter.currentList.forEachIndexed { index, item ->
                    if (changedIds.contains(item.id)) {
                        adapter.notifyItemChanged(index, mapOf("hidden" to true))
                    }
                }
            }
            // Refresh the projects that depend on the user
            1 -> {
                val adapter = target as ProjectsAdapter
                adapter.currentList.forEachIndexed { index, item ->
                    if (item is Project && item.dependsOnUser()) {
                        adapter.notifyItemChanged(index, mapOf("user" to true))
                    }
                }
            }
            // Keep the view model's item count in step with the state
            2 -> {
                val viewModel = target as ActivationViewModel
                // A null new state fails at the !! below, so the count is never set from it.
                val state = newValue as ActivationState?
                viewModel.count.set(state!!.items.size)
            }
            else -> super.afterChange(property, oldValue, newValue)
        }
    }
}

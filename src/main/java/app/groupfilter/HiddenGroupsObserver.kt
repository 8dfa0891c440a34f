package app.groupfilter

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * GroupFilterAdapter.hiddenGroupIds: on each new set, rebinds only the group rows whose hidden
 * state flipped (ids in exactly one of the old and new sets).
 */
class HiddenGroupsObserver(
    private val adapter: GroupFilterAdapter,
) : ObservableProperty<Set<String>>(emptySet()) {
    override fun afterChange(property: KProperty<*>, oldValue: Set<String>, newValue: Set<String>) {
        val unchangedIds = oldValue intersect newValue
        val changedIds = (oldValue + newValue).filter { !unchangedIds.contains(it) }
        adapter.currentList.forEachIndexed { index, item ->
            if (item is model.Group2 && changedIds.contains(item.id)) {
                // A payload is passed so the change is a partial rebind rather than a full
                // item-change animation.
                adapter.notifyItemChanged(index, mapOf("hidden" to true))
            }
        }
    }
}

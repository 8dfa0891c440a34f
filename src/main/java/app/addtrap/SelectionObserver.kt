/*
 * A delegated property that, after each change, tells the GroupAdapter which rows to rebind
 * through partial-update payloads, which the adapter collects by key.
 */
package app.addtrap

import app.domain.ListItem
import app.domain.Project
import app.domain.User
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SelectionObserver<T>(
    private val adapter: GroupAdapter,
    private val kind: Int
) : ObservableProperty<T?>(null) {

    override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) {
        when (kind) {
            0 -> {
                // An unchanged id notifies nothing. Otherwise the row losing the selection and the
                // row gaining it each get a "selected" payload, so moving from G1 to G2 rebinds
                // just those two rows.
                val oldId = oldValue as String?
                val newId = newValue as String?
                if (oldId == newId) return
                for ((index, item) in adapter.currentList.withIndex()) {
                    val listItem = item as ListItem
                    if (listItem.id == oldId || listItem.id == newId) {
                        val payload = mapOf("selected" to false)
                        adapter.notifyItemRangeChanged(index, 1, payload)
                    }
                }
            }
            else -> {
                // Any assignment, even of the same user, rebinds every user project row with a
                // "user" payload.
                val newUser = newValue as User?
                val oldUser = oldValue as User?
                for ((index, item) in adapter.currentList.withIndex()) {
                    val listItem = item as ListItem
                    if (listItem is Project && listItem.isUserProject) {
                        val payload = mapOf("user" to false)
                        adapter.notifyItemRangeChanged(index, 1, payload)
                    }
                }
            }
        }
    }
}

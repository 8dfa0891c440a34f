package diff

import app.traps2.ListItem
import model.GroupListItem
import model.ProjectListItem

/**
 * Tells what changed between two versions of one row of a project and group list: each field the
 * row shows maps to whether it stayed the same. The map is also the change payload, so a bind can
 * tell which fields changed.
 */
class ItemChangeDetector {

    /** True when every field the row shows is unchanged. */
    fun contentsMatch(oldItem: ListItem, newItem: ListItem): Boolean {
        val changes = when {
            oldItem is ProjectListItem && newItem is ProjectListItem -> projectItemChanges(oldItem, newItem)
            oldItem is GroupListItem && newItem is GroupListItem -> groupItemChanges(oldItem, newItem)
            else -> return false
        }
        return changes.values.all { it }
    }

    fun projectItemChanges(oldItem: ProjectListItem, newItem: ProjectListItem): Map<String, Boolean> =
        mapOf(
            "name" to (oldItem.name == newItem.name),
            "imageUrl" to (oldItem.imageUrl == newItem.imageUrl),
        )

    fun groupItemChanges(oldItem: GroupListItem, newItem: GroupListItem): Map<String, Boolean> =
        mapOf("name" to (oldItem.name == newItem.name))
}

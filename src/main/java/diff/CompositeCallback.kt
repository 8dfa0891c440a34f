/*
 * Routes DiffUtil comparisons for a mixed list of project and group items to one of two detectors,
 * chosen by the items' kind. Identity is the shared id, but only between items of the same kind.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import model.GroupListItem
import model.ListItem
import model.ProjectListItem

class CompositeCallback(
    val projectDetector: ItemChangeDetector,
    val groupDetector: ItemChangeDetector
): DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Despite their names, project holds the old item and group the new one; both must be
        // ListItem or the cast throws.
        val project = oldItem as ListItem
        val group = newItem as ListItem
        return if (project is ProjectListItem && group is ProjectListItem) {
            project.id == group.id
        } else if (project is GroupListItem && group is GroupListItem) {
            project.id == group.id
        } else {
            false
        }

    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val project = oldItem as ListItem
        val group = newItem as ListItem
        return if (project is ProjectListItem && group is ProjectListItem) {
            return projectDetector.contentsMatch(project, group)
        } else if (project is GroupListItem && group is GroupListItem) {
            return groupDetector.contentsMatch(project, group)
        } else {
            // A mixed pair throws here; DiffUtil only asks this after areItemsTheSame returned
            // true, which never holds for a mixed pair.
            throw IllegalStateException()
        }
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        val project = oldItem as ListItem
        val group = newItem as ListItem
        return if (project is ProjectListItem && group is ProjectListItem) {
            return projectDetector.projectItemChanges(project, group)
        } else if (project is GroupListItem && group is GroupListItem) {
            return groupDetector.groupItemChanges(project, group)
        } else {
            throw IllegalStateException()
        }
    }
}

/*
 * Compares two list models field by field for a DiffUtil list, handling groups when kind is 0 and
 * projects for any other value. compareFields, which the base class reduces to one contents check,
 * and getChangePayload both return the same map of field name to true when that field is
 * unchanged.
 */
package diff

import model.Group2 as Group
import model.ListItem
import model.Project

class ChangeDetector(val kind: Int): ContentsComparison() {

    override fun compareFields(oldModel: ListItem, newModel: ListItem): Map<String, Boolean> {
        return when (kind) {
            0 -> groupChanges(oldModel as Group, newModel as Group)
            else -> projectChanges(oldModel as Project, newModel as Project)
        }
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return when (kind) {
            0 -> groupChanges(oldItem as Group, newItem as Group)
            else -> projectChanges(oldItem as Project, newItem as Project)
        }
    }

    companion object {

        @JvmStatic
        fun groupChanges(oldModel: Group, newModel: Group): Map<String, Boolean> {
            // Name counts as unchanged when both groups are non-default with equal names, or when
            // both are default whatever their names; one default and one not gives false.
            return mapOf(
                Pair("isUserGroup",
                    oldModel.isDefault() == newModel.isDefault()),
                Pair("name",
                    !oldModel.isDefault() && !newModel.isDefault() && oldModel.name == newModel.name
                            || oldModel.isDefault() && newModel.isDefault()
                )
            )
        }

        @JvmStatic
        fun projectChanges(oldModel: Project, newModel: Project): Map<String, Boolean> {
            // Same rule as for groups, keyed on isUserProject, plus an imageUrl equality entry.
            return mapOf(
                Pair("isUserProject",
                    oldModel.isUserProject == newModel.isUserProject),
                Pair("name",
                    !oldModel.isUserProject && !newModel.isUserProject
                            && oldModel.name == newModel.name
                            || oldModel.isUserProject && newModel.isUserProject
                ),
                Pair("imageUrl",
                           oldModel.imageUrl == newModel.imageUrl)
            )
        }
    }

}

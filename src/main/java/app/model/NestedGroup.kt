package app.model

import model.Trap

/**
 * A project as the traps list shows it: its own id, name and image, the groups it holds
 * (plain groups, or groups with their traps) and every trap found under them.
 */
interface NestedGroup : model.ProjectListItem {
    override val id: String
    override val name: String
    override val imageUrl: String?
    val groups: List<Any?>
    val isArchived: Boolean
    val allTraps: List<Trap?>
}

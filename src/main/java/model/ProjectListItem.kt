package model

/**
 * A project row of a list that shows projects each followed by their groups (the group filter,
 * the add-trap group choice): told apart by id, shown by its name and image.
 */
interface ProjectListItem : app.traps2.ListItem {
    val name: String
    val imageUrl: String?
}

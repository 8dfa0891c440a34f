package model

/**
 * A project the account belongs to; a hidden project is left out of the lists.
 */
interface Project : app.traps2.ListItem {
    override val id: String
    val name: String
    val imageUrl: String?
    val isHidden: Boolean
}

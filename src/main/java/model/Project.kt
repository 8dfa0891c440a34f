package model

/**
 * A project the account belongs to; a hidden project is left out of the lists.
 */
interface Project {
    val id: String
    val name: String
    val imageUrl: String?
    val isHidden: Boolean
}

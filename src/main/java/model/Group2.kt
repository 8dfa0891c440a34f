package model

/**
 * A group as a project lists it, with whether it has been deleted.
 */
interface Group2 : GroupListItem {
    override val id: String
    override val name: String
    val isDeleted: Boolean

    /**
     * The user's own group (the traps in none of a project's groups) comes with the id
     * "USER_GROUP"; the lists show it under a label of their own instead of its name.
     */
    fun isDefault(): Boolean = id == "USER_GROUP"
}

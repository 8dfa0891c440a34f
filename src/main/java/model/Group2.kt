package model

/**
 * A group as a project lists it, with whether it has been deleted.
 */
interface Group2 : GroupListItem {
    override val id: String
    override val name: String
    val isDeleted: Boolean
}

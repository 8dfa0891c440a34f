package model

/**
 * A group as a project lists it, with whether it has been deleted.
 */
interface Group2 {
    val id: String
    val name: String
    val isDeleted: Boolean
}

package app.traps2

/**
 * Anything the lists and the sync tell apart by its backend id (traps, groups, projects).
 */
interface ListItem {
    val id: String
}

package model

/**
 * Names a trap on the backend; the id is what goes into the request path.
 */
interface TrapId : app.traps2.ListItem {
    override val id: String
}

package model

/**
 * Names a trap on the backend; the id is what goes into the request path.
 */
interface TrapId {
    val id: String
}

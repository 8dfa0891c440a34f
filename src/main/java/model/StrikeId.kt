package model

/**
 * Names a strike on the backend; the id is what goes into the request path.
 */
interface StrikeId {
    val id: String
}

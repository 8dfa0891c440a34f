package model

import java.time.Instant

/**
 * A lure replacement on a trap, at the time the user made it.
 */
interface LureChange {
    val id: String
    val at: Instant
}

package model

import java.time.Instant

/**
 * A gas canister replacement on a trap, at the time the user made it.
 */
interface GasChange {
    val id: String
    val at: Instant
}

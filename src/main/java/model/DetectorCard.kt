package model

import java.time.Instant

/**
 * A detector card of the account; a card with a deletedAt time has been deleted.
 */
interface DetectorCard {
    val id: String
    val createdAt: Instant
    val deletedAt: Instant?
}

/*
 * Wraps any DetectorCard as a local value by reading its id, creation time and optional deletion
 * time once, at construction. Equality and hashing are written by hand over those three values.
 */
package app.local

import model.DetectorCard
import java.time.Instant

internal class LocalNorleBex
constructor(norleBex: DetectorCard) : DetectorCard {
    public override val id: String
    public override val createdAt: Instant
    public override val deletedAt: Instant?
    public override fun hashCode(): Int {
        // The hash is (id hash × 31 + createdAt hash) × 31, plus the deletedAt hash, or plus 0
        // when deletedAt is null.
        var result = id.hashCode() * 31
        result = (result + createdAt.hashCode()) * 31
        return result + (deletedAt?.hashCode() ?: 0)
    }

    public override fun equals(other: Any?): Boolean {
        if ((this === other)) {
            return true
        }
        // Only another LocalNorleBex can be equal, even if a different DetectorCard has
        // identical values.
        if ((other !is LocalNorleBex)) {
            return false
        }
        if ((id != other.id)) {
            return false
        }
        if ((createdAt != other.createdAt)) {
            return false
        }
        if ((deletedAt != other.deletedAt)) {
            return false
        }
        return true
    }

    public override fun toString(): String {
        return "LocalNorleBex(id=" + id + ", createdAt=" + createdAt + ", deletedAt=" + deletedAt + ")"
    }

    /**
     * Skapa en LocalNorleBex från ett norleBex-objekt.
     */
    init {
        this.id = norleBex.id
        this.createdAt = norleBex.createdAt
        this.deletedAt = norleBex.deletedAt
    }
}

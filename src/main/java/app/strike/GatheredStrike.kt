/*
 * Holds one strike reading taken from a trap (number, temperature, time and test flag) as a
 * StrikeModel with no image and no stored type. Its id is a fresh random UUID for each instance,
 * and equals and hashCode both include it. So two readings built separately from identical values
 * compare unequal in practice.
 */
package app.strike

import app.model.CatchType
import app.model.StrikeModel
import app.ui.common.UiHelpers
import java.time.Instant
import java.util.UUID

class GatheredStrike(
    override val number: Int,
    override val temperature: Int,
    override val at: Instant,
    override val isTest: Boolean
) : StrikeModel {
    override val id = UUID.randomUUID().toString()

    override val imageUrl: String? = null

    override val type: CatchType? = null

    override fun asType(): CatchType? {
        // The stored type is null, so the type shown for this reading is worked out by UiHelpers
        // from the reading itself.
        return UiHelpers.resolveTestFireType(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GatheredStrike) return false

        if (number != other.number) return false
        if (temperature != other.temperature) return false
        if (at != other.at) return false
        if (isTest != other.isTest) return false
        if (id != other.id) return false
        if (imageUrl != other.imageUrl) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals, id included, so objects that are equal share a hash.
        var result = number
        result = 31 * result + temperature
        result = 31 * result + at.hashCode()
        result = 31 * result + isTest.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GatheredStrike(number=$number, temperature=$temperature, at=$at, isTest=$isTest, id=$id, " +
            "imageUrl=$imageUrl, type=$type)"
    }
}

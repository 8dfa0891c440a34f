/*
 * Carries one gather record (its trap identity, battery resistance, firmware and setup details)
 * together with its list of strikes. The data class supplies equals and hashCode over all ten
 * properties.
 */
package app.local

import app.model.BadgeKind
import model.Strike
import java.time.Instant

internal data class GatherWithStrikes
constructor(val id: String, val trapSerial: Long, val trapId: String?, val trapType: BadgeKind?, val gatheredAt: Instant, val batteryInternalResistance: Int, val firmwareVersion: String, val isDuringSetup: Boolean, val movementCount: Int?, val strikes: List<Strike>) {
    // The printed name is WithStrikes, not the class name.
    public override fun toString(): String {
        return "WithStrikes(id=" + id + ", trapSerial=" + trapSerial + ", trapId=" + trapId + ", trapType=" + trapType + ", gatheredAt=" + gatheredAt + ", batteryInternalResistance=" + batteryInternalResistance + ", firmwareVersion=" + firmwareVersion + ", isDuringSetup=" + isDuringSetup + ", movementCount=" + movementCount + ", strikes=" + strikes + ")"
    }
}

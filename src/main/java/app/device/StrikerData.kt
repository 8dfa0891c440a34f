/*
 * Holds a snapshot of a striker's serial, firmware, kill and event counters, and battery status,
 * and exposes it as DeviceInfo. Its status reports Set no matter what the fields hold.
 */
package app.device

import java.time.Instant
import model.BatteryStatus

data class StrikerData(
    val serial: String,
    val updatedAt: Instant,
    override val firmwareVersion: String,
    val killCount: UShort?,
    val lastKillRead: UShort,
    val eventCount: UShort?,
    val lastEventRead: UShort,
    val batteryStatus: BatteryStatus
) : DeviceInfo {
    /**
     * Builds an empty placeholder with blank strings, an EPOCH timestamp, null counts, zero read
     * markers and Unknown battery.
     */
    constructor() : this(
        "", Instant.EPOCH, "", null, 0u,
        null, 0u, BatteryStatus.Unknown
    )

    /**
     * Returns Set even for the empty instance built by the no-argument constructor.
     */
    override val status: ValueStatus
        get() =
            ValueStatus.Set

    // Printed under the short name "Data".
    override fun toString(): String {
        return "Data(serial=$serial, updatedAt=$updatedAt, firmwareVersion=$firmwareVersion, " +
                "killCount=$killCount, lastKillRead=$lastKillRead, eventCount=$eventCount, " +
                "lastEventRead=$lastEventRead, batteryStatus=$batteryStatus)"
    }
}

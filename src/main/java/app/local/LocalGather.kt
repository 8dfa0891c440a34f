/*
 * Holds one gather record without strikes, with data class equality over all nine properties.
 */
package app.local

import app.model.BadgeKind
import java.time.Instant

internal data class LocalGather
constructor(val id: String,
            val trapSerial: Long,
            val trapId: String?, val trapType: BadgeKind?, val gatheredAt: Instant, val batteryInternalResistance: Int, val firmwareVersion: String, val isDuringSetup: Boolean, val movementCount: Int?)

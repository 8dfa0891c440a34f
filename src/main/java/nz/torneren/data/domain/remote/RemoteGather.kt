/*
 * Serializable record of one gather from a trap: identity, time, battery and firmware state, setup
 * flag, optional movement count, and its strikes.
 */
package nz.torneren.data.domain.remote

import model.BadgeKind
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class RemoteGather(
    val trapSerial: Long,
    val trapId: String?,
    val trapType: BadgeKind?,
    val gatheredAt: Instant,
    val batteryInternalResistance: Int,
    val firmwareVersion: String,
    val isDuringSetup: Boolean,
    val movementCount: Int?,
    val strikes: List<RemoteStrike>,
)

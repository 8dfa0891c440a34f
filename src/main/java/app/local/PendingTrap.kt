package app.local

import androidx.room.DatabaseView
import java.time.Instant
import model.MountType

/**
 * A row of the PendingTrapChange view: a trap change whose upload has not been done yet.
 */
@DatabaseView(viewName = "PendingTrapChange", value = "SELECT * FROM TrapChange WHERE uploadedAt IS NULL")
data class PendingTrap(
    val id: String,
    val trapId: String,
    val name: String?,
    val mountType: MountType?,
    val firmwareVersion: String?,
    val createdAt: Instant,
    val uploadedAt: Instant?,
)

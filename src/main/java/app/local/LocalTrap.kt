package app.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant
import model.BadgeKind
import model.MountType

/**
 * One row of the Trap table. The id column is held as trapId, the device kind as trap_type, and
 * the location is embedded; pendingUpload marks a trap created here that the backend has not seen.
 */
@Entity(tableName = "Trap")
data class LocalTrap(
    @PrimaryKey @ColumnInfo(name = "id") val trapId: String,
    val groupId: String?,
    val name: String,
    val serial: Long,
    val firmwareVersion: String?,
    val batteryInternalResistance: Int?,
    val mountType: MountType?,
    val lastSynced: Instant?,
    val createdAt: Instant,
    val canEdit: Boolean,
    val sharedBy: String?,
    @Embedded(prefix = "location_") val location: LocalTrapLocation?,
    val pendingUpload: Boolean,
    @ColumnInfo(name = "trap_type") val type: BadgeKind,
    val activationKey: String?,
)

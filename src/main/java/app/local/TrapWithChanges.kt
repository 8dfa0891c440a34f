package app.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import java.time.Instant
import model.BadgeKind
import model.MountType

/**
 * A Trap row read together with its location changes and its trap changes not yet uploaded (rows
 * of the PendingTrapChange view), both related by trapId.
 */
data class TrapWithChanges(
    @ColumnInfo(name = "id") val id: String,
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
    @Relation(parentColumn = "id", entityColumn = "trapId") val changes: List<LocalTrapLocationChange>,
    @Relation(parentColumn = "id", entityColumn = "trapId") val pendingChanges: List<PendingTrap>,
    @ColumnInfo(name = "trap_type") val type: BadgeKind,
    val activationKey: String?,
)

package app.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import java.time.Instant
import model.BadgeKind
import model.MountType

/**
 * A Trap row read together with its strikes, gas changes and lure changes (each related by
 * trapId).
 */
internal data class TrapWithEvents(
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
    @Relation(parentColumn = "id", entityColumn = "trapId") val strikes: List<LocalStrike>,
    @Relation(parentColumn = "id", entityColumn = "trapId") val gasChanges: List<LocalGasChange>,
    @Relation(parentColumn = "id", entityColumn = "trapId") val lureChanges: List<LocalLureChange>,
    val pendingUpload: Boolean,
    @ColumnInfo(name = "trap_type") val type: BadgeKind,
    val activationKey: String?,
)

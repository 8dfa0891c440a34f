/*
 * Maps a Trap row, read by its "id" and "trap_type" columns with the location under the
 * "location_" prefix, onto model.TrapWithEvents, and Room fills the three event lists by matching
 * each child row's trapId to that id. The battery status and latest firmware are derived from
 * stored columns on every read rather than kept as fields of their own.
 */
package app.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import java.time.Instant
import model.BadgeKind
import model.BatteryStatus
import model.MountType

/**
 * A Trap row read together with its strikes, gas changes and lure changes (each related by
 * trapId).
 */
internal data class TrapWithEvents(
    @ColumnInfo(name = "id") override val id: String,
    override val groupId: String?,
    override val name: String,
    override val serial: Long,
    override val firmwareVersion: String?,
    val batteryInternalResistance: Int?,
    override val mountType: MountType?,
    override val lastSynced: Instant?,
    override val createdAt: Instant,
    override val canEdit: Boolean,
    override val sharedBy: String?,
    @Embedded(prefix = "location_") override val location: LocalTrapLocation?,
    @Relation(parentColumn = "id", entityColumn = "trapId") override val strikes: List<LocalStrike>,
    @Relation(parentColumn = "id", entityColumn = "trapId") override val gasChanges: List<LocalGasChange>,
    @Relation(parentColumn = "id", entityColumn = "trapId") override val lureChanges: List<LocalLureChange>,
    val pendingUpload: Boolean,
    @ColumnInfo(name = "trap_type") override val type: BadgeKind,
    val activationKey: String?,
) : model.TrapWithEvents {
    /**
     * Not stored: recomputed from batteryInternalResistance each time it is read, so a null
     * resistance reaches fromInternalResistance as null.
     */
    override val batteryStatus: BatteryStatus get() = BatteryStatus.fromInternalResistance(batteryInternalResistance)

    /** The firmware the trap's device last reported (empty before it reported any). */
    override val latestFirmwareVersion: String get() = firmwareVersion.orEmpty()
}

package app.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant
import model.BadgeKind
import model.MountType
import model.Trap
import nz.torneren.data.domain.remote.RemoteGroup
import nz.torneren.data.domain.remote.RemoteTrap

/**
 * One row of the Trap table. The id column is held as trapId, the device kind as trap_type, and
 * the location is embedded; pendingUpload marks a trap created here that the backend has not seen.
 */
@Entity(tableName = "Trap")
data class LocalTrap(
    @PrimaryKey @ColumnInfo(name = "id") val trapId: String,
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
    val pendingUpload: Boolean,
    @ColumnInfo(name = "trap_type") override val type: BadgeKind,
    val activationKey: String?,
) : Trap {
    /**
     * A trap of a project group from the main data; it belongs to [group] and, coming from the
     * backend, waits for no upload.
     */
    constructor(group: RemoteGroup, trap: RemoteTrap.WithEvents) : this(
        trapId = trap.id,
        groupId = group.id,
        name = trap.name,
        serial = trap.serial,
        firmwareVersion = trap.firmwareVersion,
        batteryInternalResistance = trap.batteryInternalResistance,
        mountType = trap.mountType,
        lastSynced = trap.lastSynced,
        createdAt = trap.createdAt,
        canEdit = trap.canEdit,
        sharedBy = trap.sharedBy,
        location = trap.location?.let { LocalTrapLocation(it.id, it.latitude, it.longitude) },
        pendingUpload = false,
        type = trap.type,
        activationKey = trap.activationKey,
    )

    /** The trap's backend id, stored in the id column as trapId. */
    override val id: String
        get() = trapId
}

package model

import java.time.Instant

/**
 * A trap of the account, in a group or personal (groupId null), with its device serial.
 */
interface Trap : TrapId {
    override val id: String
    val groupId: String?
    val name: String
    val serial: Long
    val firmwareVersion: String?
    val mountType: MountType?
    val lastSynced: Instant?
    val createdAt: Instant
    val canEdit: Boolean
    val sharedBy: String?
    val location: GeoLocation?

    /** The same location, under the name the new trap's location screen reads. */
    val locationOrNull: GeoLocation?
        get() = location
    val type: BadgeKind
}

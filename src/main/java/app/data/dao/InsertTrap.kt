package app.data.dao

import app.local.LocalTrap
import java.time.Instant
import java.util.UUID
import model.BadgeKind
import model.MountType

/**
 * Stores a trap added on this device (under [id], the id its naming recorded a new name for, or
 * a fresh one; no location yet), waiting for its upload: the next sync creates it on the backend
 * (/traps/create), then sends the name change. Returns the stored trap.
 */
suspend fun TrapSource.insertTrap(
    createdAt: Instant,
    groupId: String?,
    name: String,
    serial: Long,
    firmwareVersion: String?,
    batteryInternalResistance: Int?,
    mountType: MountType?,
    type: BadgeKind,
    activationKey: String?,
    id: String? = null,
): LocalTrap {
    val trap = LocalTrap(
        id ?: UUID.randomUUID().toString(), groupId, name, serial, firmwareVersion, batteryInternalResistance, mountType,
        null, createdAt, true, null, null, true, type, activationKey,
    )
    upsert(trap)
    return trap
}

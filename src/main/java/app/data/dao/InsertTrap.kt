package app.data.dao

import app.local.LocalTrap
import java.time.Instant
import java.util.UUID
import model.BadgeKind
import model.MountType

/**
 * Stores a trap added on this device (a fresh id, no location yet), waiting for its upload: the
 * next sync creates it on the backend (/traps/create). Returns the stored trap.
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
): LocalTrap {
    val trap = LocalTrap(
        UUID.randomUUID().toString(), groupId, name, serial, firmwareVersion, batteryInternalResistance, mountType,
        null, createdAt, true, null, null, true, type, activationKey,
    )
    upsert(trap)
    return trap
}

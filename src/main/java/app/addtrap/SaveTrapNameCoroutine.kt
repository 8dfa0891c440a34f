/*
 * Renames the current trap in order. It marks loadState Loading, swaps trapState for a copy
 * carrying the new name, records the change, writes the name inside a database transaction,
 * requests a sync, then marks Success.
 */
package app.addtrap

import app.data.dao.withTransaction
import app.local.LocalTrap
import app.logs.DeviceLog
import app.support.requestSync
import nz.torneren.ui.util.model.SaveState

/**
 * Saves a new trap name: updates UI state, records change log, updates Room, sync.
 */
suspend fun AddTrapViewModel2.saveTrapNameCoroutine(name: String) {
        loadState.value = SaveState.Loading
        // With no trap loaded, it returns before any write.
        val oldTrap = trap ?: return

        // Every field except name is copied from the old trap, so the replacement differs only in
        // its name.
        trapState.value = LocalTrap(
            trapId = oldTrap.trapId,
            groupId = oldTrap.groupId,
            name = name,
            serial = oldTrap.serial, firmwareVersion = oldTrap.firmwareVersion,
            batteryInternalResistance = oldTrap.batteryInternalResistance,
            mountType = oldTrap.mountType, lastSynced = oldTrap.lastSynced,
            createdAt = oldTrap.createdAt, canEdit = oldTrap.canEdit,
            sharedBy = oldTrap.sharedBy, location = oldTrap.location,
            pendingUpload = oldTrap.pendingUpload, type = oldTrap.type,
            activationKey = oldTrap.activationKey,
        )
        // trap now reads the updated trapState, so the change log receives the renamed trap.
        DeviceLog.recordChange(changesDao, trap!!, name, clock.instant())
        trapDao.withTransaction { updateTrapInDb(name, trap!!.trapId) }
        syncManager.requestSync()
        // Success is set only after every step completes, so an exception above leaves the state
        // at Loading.
        loadState.value = SaveState.Success
    }

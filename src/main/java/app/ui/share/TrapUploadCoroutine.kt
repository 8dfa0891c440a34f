package app.ui.share

import app.logs.recordFirmwareUpdated
import app.traps2.ConnectedTrap

/**
 * Logs the firmware change for the trap, stores its upload time and then moves
 * the DFU state to pending.
 */
suspend fun DfuViewModel.uploadTrap(trap: ConnectedTrap) {
    // The log entry is written before the trap is marked synced, and the DFU state only moves to
    // pending after both succeed.
    deviceLog.recordFirmwareUpdated(
        trap = trap,
        source = "0.2.542",
        timestamp = clock.instant(),
    )
    trapDao.markTrapUploadSuccess(
        trapId = trap.trap.id,
        syncedAt = clock.instant(),
    )
    preferences.dfuStateToPending()
}

package device

import app.device.DeviceConnection

/**
 * A trap device's connection that a strike gather (app.traps2.StrikeGatherer) syncs: once its
 * strikes are kept, [finishSync] ends the sync with the highest strike number read (null when the
 * gather failed).
 */
interface TrapConnection : DeviceConnection {
    suspend fun finishSync(lastNumber: UShort?)
}

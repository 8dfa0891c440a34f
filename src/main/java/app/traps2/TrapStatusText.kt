package app.traps2

import app.device.DeviceInfo
import model.Trap

/**
 * The text a trap's status shows: the firmware version, as the device reports it and as the trap
 * record keeps it (a sync stores the device's text on the record through TrapDao.updateTrapSync).
 */
fun DeviceInfo.statusText(): String = firmwareVersion

/** The firmware version kept on the trap record, empty while none was recorded. */
fun Trap.statusText(): String = firmwareVersion.orEmpty()

/** Whether the trap record holds its own firmware version, which then wins over the device's. */
fun Trap.overridesStatusText(): Boolean = firmwareVersion != null

package upgrade

import io.runtime.mcumgr.dfu.mcuboot.FirmwareUpgradeManager

/**
 * One event of a running firmware upgrade, as firmwareUpgrader's callback emits it to the
 * DFU manager's session: a state change, upload progress, a cancellation, completion or failure.
 */
sealed class UpgradeResult

/**
 * The upgrade moved from [prevState] to [newState].
 */
internal data class ChunkRecord(val prevState: FirmwareUpgradeManager.State, val newState: FirmwareUpgradeManager.State) : UpgradeResult()

/**
 * Upload progress: [progress] bytes of [total] sent, [max] the time the device acknowledged them.
 */
internal data class EmptyRecord(val progress: Int, val total: Int, val max: Long) : UpgradeResult()

/**
 * The upgrade was cancelled in [state].
 */
internal data class Uploader(val state: FirmwareUpgradeManager.State) : UpgradeResult()

/**
 * The upgrade completed; the device runs the new firmware.
 */
internal object MenuItemModel : UpgradeResult()

/*
 * Failure result carrying the manager state and McuMgr exception, both nullable.
 */
package upgrade

import io.runtime.mcumgr.dfu.mcuboot.FirmwareUpgradeManager
import io.runtime.mcumgr.exception.McuMgrException

internal data class UpgradeFailed(val state: FirmwareUpgradeManager.State?, val error: McuMgrException?): UpgradeResult()

/*
 * Emits an UpgradeFailed result pairing the upgrade manager's state with the given
 * McuMgrException.
 */
package upgrade

import io.runtime.mcumgr.dfu.mcuboot.FirmwareUpgradeManager
import io.runtime.mcumgr.exception.McuMgrException
import kotlinx.coroutines.flow.MutableSharedFlow

internal suspend inline fun MutableSharedFlow<UpgradeResult>.failureEmitter(state: FirmwareUpgradeManager.State, error: McuMgrException) = emit(UpgradeFailed(state, error))

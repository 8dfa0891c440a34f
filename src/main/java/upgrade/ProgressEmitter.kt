/*
 * Emits an Uploader result wrapping the current FirmwareUpgradeManager state.
 */
package upgrade

import io.runtime.mcumgr.dfu.mcuboot.FirmwareUpgradeManager
import kotlinx.coroutines.flow.MutableSharedFlow

internal suspend fun MutableSharedFlow<UpgradeResult>.progressEmitter(state: FirmwareUpgradeManager.State) = emit(Uploader(state))

/*
 * Emits a ChunkRecord holding the previous and new FirmwareUpgradeManager states of a transition.
 */
package upgrade

import io.runtime.mcumgr.dfu.mcuboot.FirmwareUpgradeManager
import kotlinx.coroutines.flow.MutableSharedFlow

internal suspend fun MutableSharedFlow<UpgradeResult>.stateEmitter(prevState: FirmwareUpgradeManager.State, newState: FirmwareUpgradeManager.State) = emit(ChunkRecord(prevState, newState))

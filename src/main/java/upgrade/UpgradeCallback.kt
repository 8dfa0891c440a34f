/*
 * Adapts the mcumgr upgrade callback to a flow. Each callback except onUpgradeStarted launches one
 * coroutine that hands its arguments to an emitter extension on the events flow. The callbacks
 * never suspend, so they return to the manager without waiting for the emit to finish.
 */
package upgrade

import io.runtime.mcumgr.dfu.FirmwareUpgradeCallback
import io.runtime.mcumgr.dfu.FirmwareUpgradeController
import io.runtime.mcumgr.dfu.mcuboot.FirmwareUpgradeManager
import io.runtime.mcumgr.exception.McuMgrException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Turns the upgrade manager's callbacks into [events], emitted in the upgrader's own coroutine
 * context so they stop when it is cancelled; completion also resumes [continuation], which ends
 * firmwareUpgrader.
 */
internal fun upgradeCallback(
    events: MutableSharedFlow<UpgradeResult>,
    continuation: CancellableContinuation<Unit>
): FirmwareUpgradeCallback<FirmwareUpgradeManager.State> = object : FirmwareUpgradeCallback<FirmwareUpgradeManager.State> {
    // Built on the continuation's context, so every emit launched here runs in the upgrader's
    // coroutine context.
    private val scope = CoroutineScope(continuation.context)

    override fun onUpgradeStarted(controller: FirmwareUpgradeController) {
    }

    override fun onStateChanged(prevState: FirmwareUpgradeManager.State, newState: FirmwareUpgradeManager.State) {
        // Both states are captured now, but the emit may run after this callback has returned.
        scope.launch { events.stateEmitter(prevState, newState) }
    }

    override fun onUpgradeCompleted() {
        // The continuation goes to the emitter with the event, so the upgrader's wait and the
        // completion event travel together.
        scope.launch { events.completionEmitter(continuation) }
    }

    override fun onUpgradeFailed(state: FirmwareUpgradeManager.State, error: McuMgrException) {
        scope.launch { events.failureEmitter(state, error) }
    }

    override fun onUpgradeCanceled(state: FirmwareUpgradeManager.State) {
        scope.launch { events.progressEmitter(state) }
    }

    override fun onUploadProgressChanged(bytesSent: Int, imageSize: Int, timestamp: Long) {
        scope.launch { events.delayedEmitter(bytesSent, imageSize, timestamp) }
    }
}

package app.addtrap

import addtrap.FlowType

/**
 * The add-trap view model's states while it looks for the trap device. [Searching] while nothing
 * has been found, [Scanning] each time a trap is seen while the scan still runs, [Complete] with
 * the last trap seen once the scan has ended, and [Failed] when the scan ended without finding the
 * trap [Failed.trapCode] asked for (null when any trap would have done).
 */
sealed class ScanningState(override val flowType: FlowType?) : AddTrapState {

    class Searching(flowType: FlowType?) : ScanningState(flowType), LogStore.AddTrapScanning

    class Scanning(override val trap: ScannedTrap, flowType: FlowType?) :
        ScanningState(flowType), LogStore.AddTrapScanning

    class Complete(override val trap: ScannedTrap, flowType: FlowType?) :
        ScanningState(flowType), LogStore.AddTrapCollected

    class Failed(val trapCode: String?, flowType: FlowType?) : ScanningState(flowType)
}

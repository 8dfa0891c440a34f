package app.addtrap

/**
 * The add-trap view model's own states beside the [SyncStatus] steps: [f] is the state a new flow
 * starts in, [AddTrapScanning] marks the states while a scan runs and [AddTrapCollected] the states
 * once a trap has been found and may be added.
 */
object LogStore {
    /** The first state: the flow is at its start, as after a reset. */
    val f: AddTrapState = SyncStatus.RESET

    /** A scan for the trap is running ([ScanningState.Searching], [ScanningState.Scanning]). */
    interface AddTrapScanning : AddTrapState

    /** The trap has been found, so it can be added ([ScanningState.Complete]). */
    interface AddTrapCollected : AddTrapState
}

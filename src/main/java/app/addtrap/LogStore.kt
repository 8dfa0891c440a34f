package app.addtrap

/**
 * The add-trap view model's own states beside the [SyncStatus] steps: [f] is the state a new flow
 * starts in, [AddTrapScanning] while a scan runs and [AddTrapCollected] once a trap has been found
 * and may be added.
 */
object LogStore {
    /** The first state: the flow is at its start, as after a reset. */
    val f: AddTrapState = SyncStatus.RESET

    /** A scan for the trap is running. */
    object AddTrapScanning : AddTrapState

    /** The trap has been found, so it can be added. */
    object AddTrapCollected : AddTrapState
}

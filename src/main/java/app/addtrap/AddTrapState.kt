package app.addtrap

/**
 * A state of the add-trap flow, as the flow's view model holds it: one of the [SyncStatus] steps,
 * or a [FailedResult] carrying what went wrong.
 */
interface AddTrapState

package app.addtrap

import addtrap.FlowType

/**
 * A state of the add-trap flow, as the flow's view model holds it: one of the [SyncStatus] steps,
 * a [FailedResult] carrying what went wrong, a [ScanningState] of the search for the trap or an
 * [ActivationStep] of its activation. Every state tells the trap found so far ([trap], null until
 * a scan finds one), the kind of installation being walked through ([flowType], null when the flow
 * was opened without one) and how far the trap's activation is ([activationState]).
 */
interface AddTrapState {
    val trap: ScannedTrap? get() = null
    val flowType: FlowType? get() = null
    val activationState: ActivationState get() = ActivationState.Pending
}

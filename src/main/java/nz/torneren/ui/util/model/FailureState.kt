package nz.torneren.ui.util.model

/** A save's failure ([SaveState.Failure]) under the name the add-trap and invitation screens give it. */
typealias FailureState = SaveState.Failure

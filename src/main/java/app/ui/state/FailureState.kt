package app.ui.state

/** A save's failure ([nz.torneren.ui.util.model.SaveState.Failure]) under the name the project and traps screens give it. */
typealias FailureState = nz.torneren.ui.util.model.SaveState.Failure

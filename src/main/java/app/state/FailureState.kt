package app.state

/** A save's failure ([nz.torneren.ui.util.model.SaveState.Failure]) under the name the location and event screens give it. */
typealias FailureState = nz.torneren.ui.util.model.SaveState.Failure

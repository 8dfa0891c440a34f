package events

import nz.torneren.ui.util.model.SaveState

/** A save's success and failure ([SaveState.Success], [SaveState.Failure]) under the names the account deletion gives them. */
typealias ScanResultEvent = SaveState.Success

typealias FailureState = SaveState.Failure

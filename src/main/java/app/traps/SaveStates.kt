package app.traps

import nz.torneren.ui.util.model.SaveState

/** A save's states ([SaveState.Idle], [SaveState.Success], [SaveState.Failure]) under the names the log-out and settings code give them. */
typealias IdleState = SaveState.Idle

typealias ScanResultEvent = SaveState.Success

typealias FailureState = SaveState.Failure

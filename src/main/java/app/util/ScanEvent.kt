package app.util

/** A save's state ([nz.torneren.ui.util.model.SaveState]) under the name the trap screens give it. */
typealias ScanEvent = nz.torneren.ui.util.model.SaveState

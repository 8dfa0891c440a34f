package app.observers

/** The event screens' state observer ([app.events.ui.StateObserver]) under the name they import. */
typealias StateObserver = app.events.ui.StateObserver

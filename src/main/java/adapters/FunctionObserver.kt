package adapters

/** An observer that calls a function ([observers.FunctionObserver]) under the name the edit-location and group-filter screens give it. */
typealias FunctionObserver = observers.FunctionObserver

package components

/** The binding adapters ([adapters.BindingAdapters]) under the name the login, bite-marks and pager bindings give them. */
typealias BindingAdapters = adapters.BindingAdapters

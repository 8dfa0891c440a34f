package app.ui.common

/** The binding adapters ([adapters.BindingAdapters]) under the name the sign-in, trap detail and progress bindings give them. */
typealias BindingAdapters = adapters.BindingAdapters

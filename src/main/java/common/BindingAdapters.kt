package common

/** The binding adapters under the names the add-trap bindings import them by. */
typealias BindingAdapters = adapters.BindingAdapters

typealias TestFireBindingAdapters = adapters.BindingAdapters

/** The scan screen's video surface listener (FragmentScanBinding). */
typealias VideoSurfaceListener = app.ui.common.SurfaceTextureListener

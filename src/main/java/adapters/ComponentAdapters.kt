package adapters

import app.di.ComponentHolder

/** The component's theme adapters; they keep no state, so each call may give a new instance. */
fun ComponentHolder.themeAdapters(): BindingAdapters = BindingAdapters()

package app.callbacks

/** A binding that handles its layout's clicks by source id in [handleClick] (the sign-in, trap detail and choose-group bindings). */
interface ClickCallback : dispatch.ClickCallback {
    fun handleClick(sourceId: Int)

    override fun onListenerClick(id: Int) = handleClick(id)
}

/** A binding's click listener ([dispatch.CallbackClickListener]) under the name the trap detail binding gives it. */
typealias ClickCallback2 = dispatch.CallbackClickListener

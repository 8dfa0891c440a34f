package app.ui

/**
 * A click target that a binding runs ([callbacks.ViewState]) under the name the projects screen's
 * callback gives it: running it is a click.
 */
fun interface ViewState : callbacks.ViewState {
    fun onClick()

    /** Runs this target: a click. */
    override fun run() = onClick()
}

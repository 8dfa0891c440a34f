package app.navigation

/**
 * A click target that a screen's binding runs ([callbacks.ViewState]) named by what it does: the
 * title's back button (ChooseGroupCallbacks) goes [back].
 */
fun interface ViewState : callbacks.ViewState {
    fun back()

    /** Runs this target: goes [back]. */
    override fun run() = back()
}

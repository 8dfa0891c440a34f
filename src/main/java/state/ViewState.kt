package state

/**
 * A click target that a binding runs when the view it is bound to is clicked (a title's back
 * button, a caption's or a page's action); the fragments' [callbacks.ViewState] targets are ones.
 */
fun interface ViewState {
    fun run()

    /** Runs this target, as [run]. */
    fun onAction() = run()
}

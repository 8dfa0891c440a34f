package callbacks

/**
 * A click target that a fragment gives its layout (a title's back button, a screen's action
 * buttons): the binding runs it ([state.ViewState.run]) when the view it is bound to is clicked.
 */
fun interface ViewState : app.state.ViewState

package app.state

/**
 * The click target a form or button binding holds and hands to its title ([state.ViewState]); the
 * fragments' [callbacks.ViewState] targets are ones.
 */
fun interface ViewState : state.ViewState

package app.navigation

/**
 * What a screen's next button does (the listener the add-trap steps' bindings run when their
 * action button is clicked): the step's listener moves the flow on.
 */
fun interface PageIterator {
    fun next()
}

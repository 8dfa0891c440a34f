package app.trap2

/**
 * Wraps one screen event so that the screen acts on it once, however often the flow carrying it
 * is collected again (the fragment's collection restarts with its lifecycle).
 */
class UiEvent<T>(val content: T) {

    /** True once [doIfUnhandled] has run its block. */
    var handled: Boolean = false
        private set

    /** Runs [block] with the event unless an earlier call already did. */
    fun doIfUnhandled(block: (T) -> Unit) {
        if (handled) return
        handled = true
        block(content)
    }
}

package signup

import util.OneShotEvent

/**
 * What the sign-up view model tells its screen.
 */
object SignupContract {

    sealed class HostEvent : OneShotEvent {

        /** Registered and signed in; the screen's task is done. */
        object Success : HostEvent() {
            override val message: String? = null
            override val done: Boolean = true
        }

        /** Registering failed; [message] says why. */
        class Failure(override val message: String?) : HostEvent() {
            override val done: Boolean = false
        }
    }

    /**
     * Wraps one [HostEvent] so that the screen acts on it once, however many observers (the
     * fragment's and its view's) see it.
     */
    class UiEvent(val event: HostEvent) {

        /** True once [doIfUnhandled] has run its block. */
        var handled: Boolean = false
            private set

        /** Runs [block] with the event unless an earlier call already did. */
        fun doIfUnhandled(block: (HostEvent) -> Unit) {
            if (handled) return
            handled = true
            block(event)
        }
    }
}

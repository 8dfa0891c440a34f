package login

import util.OneShotEvent

/**
 * What the login view model tells its screen.
 */
object LoginContract {

    sealed class HostEvent : OneShotEvent {

        /** Signed in; the screen opens the home screen in place of the login activity. */
        object Success : HostEvent() {
            override val message: String? = null
            override val done: Boolean = true
        }

        /** Signing in failed; [message] says why. */
        class Failure(override val message: String?) : HostEvent() {
            override val done: Boolean = false
        }
    }
}

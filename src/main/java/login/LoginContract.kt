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

        /** Signing in failed; [message] says why, once: a view made anew shows no stale refusal. */
        class Failure(private var text: String?) : HostEvent() {
            override val message: String? get() = text.also { text = null }
            override val done: Boolean = false
        }
    }
}

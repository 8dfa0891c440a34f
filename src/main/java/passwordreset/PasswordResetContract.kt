package passwordreset

import util.OneShotEvent

/**
 * What the password reset view model tells its screen.
 */
object PasswordResetContract {

    sealed class HostEvent : OneShotEvent {

        /** The reset link was sent; the success screen follows and [message] shows, once. */
        class Success(private var text: String?) : HostEvent() {
            override val message: String? get() = text.also { text = null }
            override val done: Boolean = true
        }

        /** Sending failed; [message] is shown by the form's error group, once. */
        class Failure(private var text: String?) : HostEvent() {
            override val message: String? get() = text.also { text = null }
            override val done: Boolean = false
        }
    }
}

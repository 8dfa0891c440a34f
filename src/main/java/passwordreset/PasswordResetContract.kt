package passwordreset

import util.OneShotEvent

/**
 * What the password reset view model tells its screen.
 */
object PasswordResetContract {

    sealed class HostEvent : OneShotEvent {

        /** The reset link was sent; the success screen follows and [message] shows. */
        class Success(override val message: String?) : HostEvent() {
            override val done: Boolean = true
        }

        /** Sending failed; [message] is shown by the form's error group. */
        class Failure(override val message: String?) : HostEvent() {
            override val done: Boolean = false
        }
    }
}

package nz.torneren.notifications

import com.onesignal.OneSignal
import com.onesignal.user.state.IUserStateObserver
import com.onesignal.user.state.UserChangedState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Stops observing after the first user state change and resumes the waiting coroutine.
class UserStateObserver(private val continuation: Continuation<Unit>) : IUserStateObserver {
    /**
     * Removing itself before resuming ensures a second state change cannot resume the same
     * continuation twice, which would throw.
     */
    override fun onUserStateChange(state: UserChangedState) {
        OneSignal.User.removeObserver(this)
        continuation.resume(Unit)
    }
}

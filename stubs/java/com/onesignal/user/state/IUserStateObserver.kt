// Part of the stand-in for the push service SDK (OneSignal 5), which no registry serves.
package com.onesignal.user.state

interface IUserStateObserver {
    fun onUserStateChange(state: UserChangedState)
}

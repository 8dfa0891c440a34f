// Part of the stand-in for the push service SDK (OneSignal 5), which no registry serves.
package com.onesignal.user

import com.onesignal.user.state.IUserStateObserver

interface IUserManager {
    /** The external id of the logged-in user, empty when none is. */
    val externalId: String

    fun addObserver(observer: IUserStateObserver)

    fun removeObserver(observer: IUserStateObserver)
}

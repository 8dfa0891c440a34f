// Part of the stand-in for the push service SDK (OneSignal 5), which no registry serves.
package com.onesignal.user.state

/** A change of the user state (the state itself is not carried). */
class UserChangedState

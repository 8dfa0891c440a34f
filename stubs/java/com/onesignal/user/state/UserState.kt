// Part of the stand-in for the push service SDK (OneSignal 5), which no registry serves.
package com.onesignal.user.state

class UserState(val externalId: String)

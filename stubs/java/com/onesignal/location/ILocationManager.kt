// Part of the stand-in for the push service SDK (OneSignal 5), which no registry serves.
package com.onesignal.location

interface ILocationManager {
    /** Whether the device location is shared with the push service. */
    var isShared: Boolean
}

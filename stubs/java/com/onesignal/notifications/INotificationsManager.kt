// Part of the stand-in for the push service SDK (OneSignal 5), which no registry serves.
package com.onesignal.notifications

interface INotificationsManager {
    fun addClickListener(listener: INotificationClickListener)
}

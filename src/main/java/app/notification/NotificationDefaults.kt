/*
 * Casts the processor to the restoration impl class c_2 and forwards the notification and index,
 * which defaults to 0; any other processor type fails the cast.
 */
package app.notification

import N8.c_2

object NotificationDefaults {
    suspend fun processNotification(
        notificationProcessor: NotificationProcessor,
        notification: c_2,
        index: Int = 0
    ): Any? {
        val internalImpl = notificationProcessor as com.onesignal.notifications.internal.restoration.impl.c_2
        return internalImpl.processNotification(notification, index)
    }
}

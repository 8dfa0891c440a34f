/*
 * On every notification click, asks the helper's scheduler to delay by one second; the event
 * itself is not read.
 */
package app.notifications

import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import java.time.Duration

class ClickDelayListener(
    private val helper: NotificationsHelper
) : INotificationClickListener {

    override fun onClick(event: INotificationClickEvent) {
        helper.scheduler.delay(Duration.ofSeconds(1))
    }
}

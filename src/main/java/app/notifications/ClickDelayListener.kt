package app.notifications

import com.onesignal.notifications.INotificationClickEvent as ClickEvent
import com.onesignal.notifications.INotificationClickListener as ClickListener
import java.time.Duration

/**
 * Every click only requests a one-second delay from the helper's scheduler; the event is unused.
 */
class ClickDelayListener(
    private val helper: NotificationsHelper
) : ClickListener {

    override fun onClick(event: ClickEvent) {
        helper.scheduler.delay(Duration.ofSeconds(1))
    }
}

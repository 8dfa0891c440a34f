package app.notifications

import app.ui.common2.ClickEvent
import app.ui.common2.ClickListener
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

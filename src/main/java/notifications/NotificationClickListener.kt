package notifications

import android.content.Intent
import app.notifications.NotificationsHelper
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import nz.torneren.HomeActivity

/**
 * Opens the app's home screen when the user taps a push notification, the same screen the app's
 * own strike notifications open.
 */
class NotificationClickListener(private val helper: NotificationsHelper) : INotificationClickListener {

    override fun onClick(event: INotificationClickEvent) {
        val context = helper.context
        val intent = Intent(context, HomeActivity::class.java)
        // The click arrives outside any activity, so the home screen starts in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }
}

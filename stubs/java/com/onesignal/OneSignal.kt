// Stand-in for the push service SDK (OneSignal 5), which no registry serves: it takes the calls the
// app makes and keeps what it was given (app id, context, location sharing, click listeners, the
// logged-in external id, kept across restarts, and the user state observers); it sends and receives
// nothing. A push that a test hands it (NotificationsManager.display) it shows as the SDK does: on
// the push's channel, and a click tells the click listeners and opens the app's launch activity.
package com.onesignal

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.location.ILocationManager
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.INotificationsManager
import com.onesignal.user.IUserManager
import com.onesignal.user.state.IUserStateObserver
import com.onesignal.user.state.UserChangedState
import java.util.concurrent.CopyOnWriteArrayList

object OneSignal {

    /** The app id and context given to [initWithContext]; null until then. */
    private var appId: String? = null

    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        this.context = context.applicationContext ?: context
        this.appId = appId
        // A start of the app (under tests, each test's application) begins with no click listeners.
        notifications.clickListeners.clear()
        // The logged-in external id lasts across the app's restarts, as the SDK keeps it.
        users.store = this.context!!.getSharedPreferences("onesignal", Context.MODE_PRIVATE)
        this.context!!.registerReceiver(notifications, IntentFilter(NotificationsManager.CLICK), Context.RECEIVER_NOT_EXPORTED)
    }

    /** Makes [externalId] the current user; the observers hear of it when the user changes. */
    @JvmStatic
    fun login(externalId: String) {
        users.change(externalId)
    }

    /** Goes back to an anonymous user, whose external id is empty. */
    @JvmStatic
    fun logout() {
        users.change("")
    }

    @JvmStatic
    val User: IUserManager
        get() = users

    @JvmStatic
    val Notifications: INotificationsManager
        get() = notifications

    @JvmStatic
    val Location: ILocationManager
        get() = location

    private val users = UserManager()
    private val notifications = NotificationsManager()
    private val location = LocationManager()

    class UserManager : IUserManager {
        private val observers = CopyOnWriteArrayList<IUserStateObserver>()

        @Volatile
        override var externalId: String = ""
            private set

        /** Where the external id is kept; setting it reads the id kept there. */
        internal var store: SharedPreferences? = null
            set(value) {
                field = value
                externalId = value?.getString("externalId", "") ?: ""
            }

        override fun addObserver(observer: IUserStateObserver) {
            observers.add(observer)
        }

        override fun removeObserver(observer: IUserStateObserver) {
            observers.remove(observer)
        }

        internal fun change(newExternalId: String) {
            val state = synchronized(this) {
                if (newExternalId == externalId) return
                externalId = newExternalId
                store?.edit()?.putString("externalId", newExternalId)?.apply()
                UserChangedState()
            }
            // A copy-on-write list, so an observer may remove itself while it is told.
            for (observer in observers) {
                observer.onUserStateChange(state)
            }
        }
    }

    class NotificationsManager : BroadcastReceiver(), INotificationsManager {
        /** The listeners added so far, in order. */
        val clickListeners = CopyOnWriteArrayList<INotificationClickListener>()

        override fun addClickListener(listener: INotificationClickListener) {
            clickListeners.add(listener)
        }

        /** Shows a delivered push [id] on [channelId]; its click comes back to [onReceive]. */
        fun display(id: Int, title: String, body: String, channelId: String) {
            val context = context!!
            val click = Intent(CLICK).setPackage(context.packageName)
            NotificationManagerCompat.from(context).notify(id, NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build())
        }

        /** A click on a shown push: the listeners hear of it, then the app's launch activity opens. */
        override fun onReceive(context: Context, intent: Intent) {
            val event = object : INotificationClickEvent {}
            clickListeners.forEach { it.onClick(event) }
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        companion object {
            const val CLICK = "com.onesignal.NOTIFICATION_CLICK"
        }
    }

    class LocationManager : ILocationManager {
        @Volatile
        override var isShared: Boolean = false
    }
}

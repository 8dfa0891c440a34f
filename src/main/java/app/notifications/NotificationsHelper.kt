package app.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.data.dao.EventDaoImpl
import app.data.domain.StrikeListItem
import app.local.LocalTrap
import app.data.domain.Trap
import app.support.RemoteApi
import app.sync2.UserPreferencesService
import com.onesignal.OneSignal
import com.onesignal.user.state.IUserStateObserver
import com.onesignal.user.state.UserChangedState
import nz.torneren.HomeActivity
import nz.torneren.R
import nz.torneren.data.domain.remote.RemoteUser
import java.time.LocalDate
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NotificationsHelper(
    val context: Context,
    val notificationManager: NotificationManagerCompat,
    val scheduler: RemoteApi,
    private val eventDao: EventDaoImpl,
    private val preferences: UserPreferencesService
) {

    /**
     * Suspends until OneSignal holds the given user's push id, or until logout when the user is
     * null.
     */
    suspend fun setUser(user: RemoteUser?): Unit = suspendCoroutine { continuation ->
        when {
            // If the push id is already the external id, this resumes at once without waiting for
            // any callback.
            user != null && OneSignal.User.externalId == user.pushId -> continuation.resume(Unit)
            else -> {
                // Resumes once OneSignal reports the user change
                val observer = object : IUserStateObserver {
                    override fun onUserStateChange(state: UserChangedState) {
                        // The observer removes itself before resuming, so a later state change
                        // cannot resume the continuation a second time.
                        OneSignal.User.removeObserver(this)
                        continuation.resume(Unit)
                    }
                }
                // The observer is added before login or logout, so the change they trigger cannot
                // be missed.
                OneSignal.User.addObserver(observer)

                when {
                    user == null -> OneSignal.logout()
                    else -> OneSignal.login(user.pushId)
                }
            }
        }
    }

    suspend fun showStrikeNotification(site: Trap, strikes: List<StrikeListItem>) {
        // Broken strikes never produce a notification; if every strike is broken, nothing is
        // shown.
        val validStrikes = strikes.filterNot { strike -> strike.isBroken }

        when {
            validStrikes.isEmpty() -> return
        }

        val resources = context.resources

        val strike = validStrikes.first()
        // Only the first valid strike decides whether the first-strike wording is used.
        val firstStrike = eventDao.isFirstStrike(site.id, strike.id)

        val title: String
        val text: String

        when {
            firstStrike -> {
                title = resources.getString(R.string.strike_notification_first_strike_title)
                text = resources.getString(R.string.strike_notification_first_strike_text, site.name)
            }
            else -> {
                title = resources.getString(R.string.strike_notification_title)
                text = when {
                    // With three valid strikes, the count 3 and the site name fill the
                    // multiple-strike text.
                    validStrikes.size > 1 -> resources.getString(R.string.strike_notification_text_multiple, validStrikes.size, site.name)
                    else -> resources.getString(R.string.strike_notification_text_single, site.name)
                }
            }
        }

        // The tag joins the strike ids with commas, for example "a,b". The same set of strikes
        // replaces its notification, while a different set posts another one.
        notificationManager.notify(
            validStrikes.joinToString(
                separator = ",",
                transform = StrikeIdSelector.ID_SELECTOR
            ),
            R.id.notification_strike_group,
            NotificationCompat.Builder(context, context.getString(R.string.notifications_group_key))
                .setSmallIcon(R.drawable.ic_alert_circle_24px_fill)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(
                    PendingIntent.getActivity(
                        /* context = */ context,
                        /* requestCode = */ R.id.notification_strike_group,
                        /* intent = */ Intent(context, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        /* flags = */ PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .setAutoCancel(true)
                .build()
        )
    }

    /**
     * Tells that the trap's device advertises strikes. [strikeKey] names the strike (trap id, day
     * and kill count): a key already shown for this trap shows nothing, a new one replaces the
     * trap's strike notice. Told whole before or after a gather's [strikesGathered] (the scan's and the
     * gather's helpers may be two).
     */
    fun showHasStrikesNotification(trap: LocalTrap, strikeKey: String): Unit = synchronized(NotificationsHelper::class) {
        val shown = preferences.getPreferences()
        val preferenceKey = "hasStrikesNotification_${trap.trapId}"
        if (shown.getString(preferenceKey, null) == strikeKey) {
            return@synchronized
        }
        shown.edit().putString(preferenceKey, strikeKey).apply()

        notificationManager.notify(
            trap.trapId,
            R.id.notification_strike_group,
            NotificationCompat.Builder(context, context.getString(R.string.notifications_group_key))
                .setSmallIcon(R.drawable.ic_alert_circle_24px_fill)
                .setContentTitle(context.getString(R.string.strike_notification_title))
                .setContentText(context.getString(R.string.strike_notification_text_single, trap.name))
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        R.id.notification_strike_group,
                        Intent(context, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .setAutoCancel(true)
                .build()
        )
    }

    /**
     * The gather told of the trap's strikes up to the kill count [killCount] (its own notice): the trap's notice
     * that its device has strikes goes, and is not told again for that count today.
     */
    fun strikesGathered(trap: LocalTrap, killCount: Int) = synchronized(NotificationsHelper::class) {
        preferences.getPreferences().edit().putString("hasStrikesNotification_${trap.trapId}", "%s-%s-%s".format(trap.trapId, LocalDate.now(), killCount)).apply()
        notificationManager.cancel(trap.trapId, R.id.notification_strike_group)
    }

    /** Tells that the trap's battery runs low; replaced by the trap's next battery notice. */
    fun batteryLow(trapName: String, trapId: String) {
        showBatteryNotification(trapId, R.string.battery_low_notification_title, context.getString(R.string.battery_low_notification_text, trapName))
    }

    /** Tells that the trap's battery is good again after a low-battery notice. */
    fun batteryGood(trapName: String, trapId: String) {
        showBatteryNotification(trapId, R.string.battery_good_notification_title, context.getString(R.string.battery_good_notification_text, trapName))
    }

    /** One battery notice per trap: the trap id tags it, so a newer notice replaces the older. */
    private fun showBatteryNotification(trapId: String, title: Int, text: String) {
        notificationManager.notify(
            trapId,
            R.id.notification_battery,
            NotificationCompat.Builder(context, context.getString(R.string.notifications_group_key))
                .setSmallIcon(R.drawable.ic_alert_circle_24px_fill)
                .setContentTitle(context.getString(title))
                .setContentText(text)
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        R.id.notification_battery,
                        Intent(context, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .setAutoCancel(true)
                .build()
        )
    }

    /**
     * The wrapper of the notification manager, as the Application reads it: this helper, whose
     * [notificationManager] makes the channels.
     */
    val managerWrapper: NotificationsHelper
        get() = this
}

package app.firmware

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.analytics.DisabledNotificationsPermissions
import app.analytics.EnabledNotificationsPermissions
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Checks the notification permission and reports the result to analytics.
 */
class NotificationPermissionCheck(
    val firmware: Context,
    val viewModelScope: OnboardingViewModel,
    val isSelected: MutableState<Boolean>
) {
    /**
     * Checks whether POST_NOTIFICATIONS is granted:
     * If not granted, sets the state to true, records the property as false and dispatches
     * an event indicating Notifications Disabled.
     * If granted, records the property as true and dispatches
     * an event indicating Notifications Enabled.
     */
    suspend fun check(scope: CoroutineScope?) {
       // The scope argument is not used; events go out through the view model's own scope.
       when {
           (ContextCompat.checkSelfPermission(firmware, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) -> {
               // The state is raised only when the permission is missing and never reset here, so
               // a later grant does not clear it.
               isSelected.value = true
               // The property key is the last dot segment lowercased, here "post_notifications",
               // so the granted and denied branches write the same key.
               viewModelScope.recordPermission(("android.permission.POST_NOTIFICATIONS").lowercase(Locale.ROOT).split(".").last(), false)
               viewModelScope.dispatchEvent(DisabledNotificationsPermissions)
           }
           else -> {
               viewModelScope.recordPermission(("android.permission.POST_NOTIFICATIONS").lowercase(Locale.ROOT).split(".").last(), true)
               viewModelScope.dispatchEvent(EnabledNotificationsPermissions)
           }
       }
    }
}

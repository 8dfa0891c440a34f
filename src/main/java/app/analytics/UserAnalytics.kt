/*
 * Forwards analytics events and user profile properties to Firebase Analytics, Mixpanel and the
 * crash reporter. trackEvent sends an event's description to both analytics backends.
 * sendUserProperties gathers the permission grants, the Bluetooth adapter state and the region's
 * zone and country, then writes the same facts to all three backends under differing key
 * spellings.
 */
package app.analytics

import android.bluetooth.BluetoothManager
import android.content.Context

import app.region.Region
import app.support.PermissionChecker
import app.ui.common.User
import com.google.firebase.analytics.FirebaseAnalytics
import app.crash.CrashReporter
import com.mixpanel.android.mpmetrics.MixpanelAPI

class UserAnalytics
(
    private val tracker: CrashReporter,
    private val firebase: FirebaseAnalytics,
    private val sessions: MixpanelAPI,
    private val context: Context,
    private val bridge: PermissionChecker,
    private val bluetoothManager: BluetoothManager,
    private val region: Region,
)
{
    fun trackEvent(event: AnalyticsEvent)
    {
        // Runs of spaces become one underscore, so "Trap activity :: Add" is logged to Firebase as
        // "Trap_activity_::_Add", while Mixpanel gets the unchanged text.
        val eventName = event.description.replace(regex = Regex(pattern = "[ ]+"), replacement = "_")
        firebase.logEvent(eventName, null)
        sessions.track(event.description)
    }

    fun sendUserProperties(user: User?, traps: List<*>?)
    {
        //Generate Map for permissions
        val permissions = bridge.checkPermissionsGranted(context = context).permissions
        val grantedPermissions = permissions.filter { it.value }
        // `in` on the filtered map tests key membership, so each permission maps to true only when
        // its value was true; "android.permission.CAMERA" later becomes key "camera", and if two
        // names share a last segment, the later entry overwrites the earlier.
        val permissionsGrantedList = permissions.keys.associateWith { it in grantedPermissions }
        // Property key is the last segment of the lowercased permission name
        val permissionsGrantedProp =
            permissionsGrantedList.mapKeys { (key, _) ->
                key
                    .lowercase()
                    .split(".")
                    .last()
            }

        //Check if bluetooth is enabled
        val isBluetoothEnabled = bluetoothManager.adapter.isEnabled

        // Destructured positionally: the first component is the zone name and the second is the
        // country code.
        val (zoneName, countryCode) = region

        // The crash reporter is keyed by email, and a null user gives an empty ID.
        tracker.setUserId(user?.email ?: "")
        permissionsGrantedProp.forEach { (property, isGranted) -> tracker.setCustomKey(property, isGranted.toString()) }
        tracker.setCustomKey("bluetooth enabled", isBluetoothEnabled.toString())
        tracker.setCustomKey("zone name", zoneName)
        tracker.setCustomKey("country code", countryCode)

        // Firebase is keyed by user id rather than email.
        firebase.setUserId(user?.id ?: "")
        firebase.setUserProperty("Name", user?.name ?: "")
        firebase.setUserProperty("Email", user?.email ?: "")
        firebase.setUserProperty("Bluetooth Enabled", isBluetoothEnabled.toString())
        permissionsGrantedProp.forEach { (property, isGranted) -> firebase.setUserProperty(property, isGranted.toString()) }
        firebase.setUserProperty("Zone Name", zoneName)
        firebase.setUserProperty("Country Code", countryCode)

        sessions.identify(user?.id ?: "")
        // The "$name" and "$email" entries are sent as null, and Traps sends only the list size.
        // The permission entries are appended last, so a permission key equal to one of these keys
        // replaces its value.
        sessions.people.setMap(
            mapOf(
                "\$name" to null,
                "\$email" to null,
                "User ID" to user?.id,
                "Traps" to traps?.size,
                "Bluetooth Enabled" to isBluetoothEnabled,
                "Zone Name" to zoneName,
                "Country Code" to countryCode,
            ) + permissionsGrantedProp
        )
    }

    fun setProperty(property: String, textInput: Boolean?) { sessions.people.set(property, textInput) }
}

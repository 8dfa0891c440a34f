package app.analytics

/**
 * The outcome of a permission check, sent when the user grants or refuses a permission group.
 */
abstract class PermissionsEvent(permission: String, granted: Boolean) :
    AnalyticsEvent("Permissions :: $permission :: ${if (granted) "Enabled" else "Disabled"}")

object EnabledBluetoothPermissions : PermissionsEvent("Bluetooth", true)

object DisabledBluetoothPermissions : PermissionsEvent("Bluetooth", false)

object EnabledNotificationsPermissions : PermissionsEvent("Notifications", true)

object DisabledNotificationsPermissions : PermissionsEvent("Notifications", false)

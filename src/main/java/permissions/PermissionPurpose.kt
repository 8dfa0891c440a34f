package permissions

/**
 * What a screen needs a set of permissions for; the purpose decides which permissions
 * [PermissionsProvider] puts in the set.
 */
enum class PermissionPurpose {
    /** Looking for trap devices over Bluetooth LE. */
    SCANNING,
}

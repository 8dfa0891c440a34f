package permissions

import android.Manifest
import android.content.Context
import android.os.Build
import check.LocationCheck

/**
 * Gives a screen the permission state it checks before using the device location; a fragment
 * asks for it once it has a context.
 */
class PermissionsProvider {

    /** The location permissions of [context]'s app, as granted now. */
    fun locationCheck(context: Context): LocationCheck = LocationCheck(context)

    /** The new trap's location screen's name for [locationCheck]. */
    fun locationClient(context: Context): LocationCheck = locationCheck(context)

    /**
     * The permissions a Bluetooth LE scan for [purpose] needs: from Android 12 the Bluetooth scan
     * and connect permissions, before it the precise location that scanning then required.
     */
    fun forBleScanning(context: Context, purpose: PermissionPurpose): PermissionSet =
        PermissionSet(
            context,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            },
            purpose,
        )
}

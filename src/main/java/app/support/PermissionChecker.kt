package app.support

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Checks which of the runtime permissions the app asks for (those its manifest declares that the
 * user grants: notifications, Bluetooth scan and connect, fine and coarse location, camera) are
 * granted now.
 */
class PermissionChecker {

    /** Each permission checked, mapped to whether it is granted. */
    class PermissionsResult(val permissions: Map<String, Boolean>)

    fun checkPermissionsGranted(context: Context): PermissionsResult =
        PermissionsResult(
            RUNTIME_PERMISSIONS.associateWith { permission ->
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        )

    companion object {
        private val RUNTIME_PERMISSIONS = listOf(
            "android.permission.POST_NOTIFICATIONS",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CAMERA",
        )
    }
}

/*
 * Turns the result of a permission check into recorded permission flags and an analytics event.
 * When the status is GRANTED, the loading flag is cleared, both location permissions are recorded
 * with false and the enabled event is sent. Otherwise both are recorded with true and the disabled
 * event is sent, and the loading flag keeps its value.
 */
package app.firmware

import android.Manifest
import androidx.compose.runtime.MutableState
import app.analytics.DisabledBluetoothPermissions
import app.analytics.EnabledBluetoothPermissions
import app.permissions.PermissionChecker
import app.permissions.PermissionStatus
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class LocationPermissionCoroutine(
    private val permissionChecker: PermissionChecker,
    private val permissionRequester: PermissionRequester,
    private val isLoading: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val isGranted = permissionChecker.check() == PermissionStatus.GRANTED
        if (isGranted) {
            isLoading.value = false
            Timber.a.a("Fine Location permission granted")
            // The key comes from the constant: android.permission.ACCESS_COARSE_LOCATION is
            // lowercased and split at the dots, and first() yields android.
            permissionRequester.recordPermission(Manifest.permission.ACCESS_COARSE_LOCATION.lowercase().split(".").first(), false)
            permissionRequester.recordPermission(Manifest.permission.ACCESS_FINE_LOCATION.lowercase().split(".").first(), false)
            permissionRequester.dispatchEvent(EnabledBluetoothPermissions.enabledBluetoothPermissions)
        } else {
            permissionRequester.recordPermission(Manifest.permission.ACCESS_COARSE_LOCATION.lowercase().split(".").first(), true)
            permissionRequester.recordPermission(Manifest.permission.ACCESS_FINE_LOCATION.lowercase().split(".").first(), true)
            permissionRequester.dispatchEvent(DisabledBluetoothPermissions.disabledBluetoothPermissions)
        }
    }
}

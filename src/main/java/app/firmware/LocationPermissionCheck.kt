/*
 * Checks each permission in onDistribution against firmware and reports one overall outcome
 * through OnboardingViewModel, both as a user property and as an analytics event. When anything is
 * missing, it also sets isSelected to true.
 */
package app.firmware

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.analytics.DisabledBluetoothPermissions
import app.analytics.EnabledBluetoothPermissions
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Checks the given permissions and reports the result to analytics.
 */
class LocationPermissionCheck(
    val onDistribution: List<String>,
    val viewModelScope: OnboardingViewModel,
    val firmware: Context,
    val isSelected: MutableState<Boolean>
) {

    suspend fun check(scope: CoroutineScope?) {
        // Keyed by whether the permission is still missing
        val permissionsByMissing: Map<Boolean, String> = onDistribution.associateBy { x ->
            ContextCompat.checkSelfPermission(firmware, x) != PackageManager.PERMISSION_GRANTED
        }
        when {
            // associateBy keeps only the last permission for each key, so the map holds at most
            // the keys true and false. A true key means at least one permission is missing. An
            // empty list gives an empty map, which takes the granted branch.
            permissionsByMissing.keys.any { it } -> {
                isSelected.value = true
                // The property name is the last dot-separated segment in lower case,
                // access_coarse_location, whichever permissions were checked.
                viewModelScope.recordPermission(("android.permission.ACCESS_COARSE_LOCATION").lowercase(Locale.ROOT).split(".").last(), false)
                viewModelScope.dispatchEvent(DisabledBluetoothPermissions)
            }
            else -> {
                viewModelScope.recordPermission(("android.permission.ACCESS_COARSE_LOCATION").lowercase(Locale.ROOT).split(".").last(), true)
                viewModelScope.dispatchEvent(EnabledBluetoothPermissions)
            }
        }
    }
}

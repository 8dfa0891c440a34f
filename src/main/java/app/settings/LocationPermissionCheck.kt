/*
 * Reads the location permission state and reports it to TrapsViewModel. When b() returns x4.d_2.a,
 * which is the branch that logs the grant, it also starts a trap scan.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LocationPermissionCheck(
    private val permissionChecker: x4.a_2,
    private val viewModel: TrapsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (permissionChecker.b() == x4.d_2.a) {
            Timber.a.a("Fine Location permission granted and starting scan")
            // The scan is launched in viewModelScope rather than the passed scope. The flag on the
            // next line is therefore set at once, without waiting for the scan to finish.
            viewModel.viewModelScope.launch {
                ScanLogCoroutine(viewModel)(this)
            }
            viewModel.setLocationPermission(true)
        } else {
            viewModel.setLocationPermission(false)
        }
    }
}

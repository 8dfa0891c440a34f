/*
 * Reports the location permission state to analytics and forwards permission events to the trap
 * repository on the view model's scope.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.PermissionsEvent
import app.analytics.UserAnalytics
import app.traps2.TrapRepository
import kotlinx.coroutines.launch
import java.util.Locale

class TrapsViewModel(
    val trapsRepository: TrapRepository,
    val analyticsHelper: UserAnalytics,
) : ViewModel() {
    fun setLocationPermission(enabled: Boolean) {
        // The property key is the last dot-separated part of the lowercased permission name, so it
        // is always access_fine_location.
        val propertyTitle = "android.permission.ACCESS_FINE_LOCATION".lowercase(Locale.ROOT)
        val property: String = propertyTitle.split(".").last()
        analyticsHelper.setProperty(property, enabled)
    }

    fun submitEvent(event: PermissionsEvent) {
        // trackEvent runs in a launched coroutine, so submitEvent returns before it finishes. The
        // job lives in viewModelScope.
        viewModelScope.launch {
            trapsRepository.trackEvent(event)
        }
    }
}

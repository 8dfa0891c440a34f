/*
 * Keeps the privacy settings screen's state and reports its analytics events. On creation it reads
 * the stored diagnostic-collection flag from the user DAO into a state flow. When the flag changes
 * elsewhere, onDiagnosticCollectionSettingUpdated reads the stored flag again and logs it as
 * enabled or disabled. All work runs in viewModelScope, so it is cancelled once the view model is
 * cleared.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.PermissionsEvent
import app.analytics.PrivacyEvents
import app.analytics.State
import app.analytics.UserAnalytics
import app.data.dao.UserDao
import app.device.DeviceManager
import app.sync2.UserPreferencesService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.torneren.data.remote.RemoteDataService

class SettingsViewModel(
    context: Context,
    private val analyticsHelper: UserAnalytics,
    private val userPreferences: UserPreferencesService,
    val userDao: UserDao,
    val remoteDataService: RemoteDataService,
    private val deviceManager: DeviceManager,
) : ViewModel() {

    /**
     * Observers see false until the init read completes, even when collection is stored as
     * allowed.
     */
    private val _uiState = MutableStateFlow(PrivacyUiState(false))
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val allowDiagnosticCollection = userDao.getPreferences().allowDiagnosticCollection

            _uiState.update { state ->
                state.copy(
                    allowDiagnosticCollection = allowDiagnosticCollection,
                )
            }
        }
    }

    fun handleEvent(event: PermissionsEvent) {
        viewModelScope.launch { analyticsHelper.trackEvent(event) }
    }

    fun onDiagnosticCollectionSettingUpdated() {
        viewModelScope.launch { logPrivacyPermissionsAllowDiagnostic() }
    }

    private suspend fun logPrivacyPermissionsAllowDiagnostic() {
        // Reads the DAO rather than _uiState, which this path never updates, so the log matches
        // what is stored.
        val allowDiagnosticCollection = userDao.getPreferences().allowDiagnosticCollection

        analyticsHelper.trackEvent(
            PrivacyEvents().privacy_diagnostic_preference(
                state = when (allowDiagnosticCollection) {
                    true -> State.Enabled
                    false -> State.Disabled
                }.value
            )
        )
    }
}

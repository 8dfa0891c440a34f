package app.firmware

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.PermissionsEvent
import app.analytics.UserAnalytics
import network.NetworkMonitor as DeviceStatusSource
import support.BluetoothStateManager as SettingsRepository
import app.device.DeviceManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for handling analytics interactions related to onboarding flows
 *
 * @param analyticsHelper Helper to send user analytics events and update analytics properties.
 * @param deviceManager Manager used to access and update device or system configuration.
 */
class OnboardingViewModel(
    settingsRepository: SettingsRepository,
    val analyticsHelper: UserAnalytics,
    val deviceManager: DeviceManager,
    deviceStatusSource: DeviceStatusSource
) : ViewModel() {

    /**
     * Starts as false and only collects the repository while observed; stopping is immediate once
     * the last subscriber leaves.
     */
    val isSettingEnabled: StateFlow<Boolean> = settingsRepository.receiver
        .isEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * distinctUntilChanged before onEach means deviceManager is told only when availability
     * actually flips, not on every status emission. The 5000 ms timeout keeps collecting through
     * brief gaps such as configuration changes.
     */
    val isDeviceAvailable: StateFlow<Boolean> = deviceStatusSource.states
        .map { it }
        .distinctUntilChanged()
        .onEach { available -> deviceManager.onAvailabilityChanged(available) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /**
     * Logging runs in viewModelScope, so it is cancelled with the ViewModel and the caller does
     * not wait for it. A null event is passed through as is.
     */
    fun dispatchEvent(selectionMode: PermissionsEvent) {
        viewModelScope.launch {
            analyticsHelper.trackEvent(selectionMode)
        }
    }

    /**
     * Runs synchronously on the caller's thread, unlike dispatchEvent.
     */
    fun recordPermission(property: String, value: Boolean) {
        analyticsHelper.setProperty(property, value)
    }
}

package app.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AccountRepository
import app.analytics.UserAnalytics
import app.data.dao.UserDao
import network.NetworkMonitor
import app.sync2.UserPreferencesService
import nz.torneren.ui.util.model.SaveState.Idle as IdleState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel constructor(
    private val localUserPreferencesService: UserPreferencesService,
    internal val authService: AccountRepository,
    internal val analyticsHelper: UserAnalytics,
    userDao: UserDao,
    networkConnectivity: NetworkMonitor,
) : ViewModel() {

    /**
     * Emits whatever observeFirst emits; the map call passes each value through unchanged.
     */
    val userRecords = userDao.observeFirst().map { it }

    /**
     * Eager sharing starts collecting at once and holds false until the first connectivity state
     * arrives.
     */
    val isOnline = networkConnectivity.states
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val settingsFlow = localUserPreferencesService.getSettingsPreferences()

    /**
     * With no replay, an emit suspends until subscribers take it; nothing is buffered before
     * eventFlow subscribes.
     */
    internal val events = MutableSharedFlow<Any?>()
    /**
     * eventFlow starts collecting straight away and always has a value, IdleState until the first
     * event.
     */
    val eventFlow = events.stateIn(viewModelScope, SharingStarted.Eagerly, IdleState)

    /**
     * Runs in viewModelScope, so clearing the view model cancels a logout still in progress.
     */
    fun logout() {
        viewModelScope.launch {
            logoutEffectCoroutine()
        }
    }

}

package app.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository
import app.analytics.UserAnalytics
import app.data.dao.UserDao
import network.NetworkMonitor
import app.sync2.TemperatureUnit
import app.sync2.UserPreferencesService
import app.traps.IdleState
import app.analytics.ViewOrganisationsButtonEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import nz.torneren.ui.util.model.SaveState
import settings.SettingsState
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

    /**
     * Unauthenticated once a sign-out has finished and the stored user is gone (a new sign-in
     * stores one again), otherwise the signed-in user.
     */
    private val settingsState = combine(userRecords, eventFlow) { user, event ->
        if (event == SaveState.Success && user == null) SettingsState.Unauthenticated else SettingsState.SignedIn(user)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SettingsState.SignedIn(null))

    /** Set once the fragment has been handed Unauthenticated (it opens the login screen). */
    private var signInOpened = false

    /** The log-out's failure that a view of the settings told, so that a later view does not tell it again. */
    var toldFailure: SaveState? = null

    /**
     * The state the fragment acts on: Unauthenticated is handed on once, so a screen started again
     * (Back from the login screen it opened) does not open the login screen again.
     */
    val state = settingsState.filter { it != SettingsState.Unauthenticated || !signInOpened.also { signInOpened = true } }

    /** The state the composed content shows. */
    val uiState get() = settingsState

    /** True while the sign-out runs. */
    val isInitializing = eventFlow.map { it == SaveState.Loading }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Stores the unit that temperatures show in; settingsFlow then emits it. */
    fun setTemperatureUnit(unit: TemperatureUnit) {
        localUserPreferencesService.getPreferences().edit().putString("temperatureUnit", unit.name).apply()
    }

    fun onSingOutClicked() = logout()

    /** The user's organisations are its projects: the content opens their list. */
    fun onChooseOrgClicked() {
        analyticsHelper.trackEvent(ViewOrganisationsButtonEvent)
    }
}

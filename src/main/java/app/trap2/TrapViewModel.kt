package app.trap2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.dao.ChangeDao
import app.data.dao.EventDaoImpl
import app.data.dao.GroupDao
import app.data.dao.TrapSource
import app.device.DeviceManager
import app.navigation.getTrapId
import network.NetworkMonitor
import app.region.Region
import nz.torneren.ui.util.model.SaveState
import app.support.RemoteApi
import app.sync2.UserPreferencesService
import app.crash.CrashReporter as Telemetry
import app.traps2.DataSyncService
import app.traps2.TrapRepository
import app.analytics.UserAnalytics
import app.share.ShareState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import nz.torneren.data.remote.RemoteDataService
import java.time.Clock
import model.TrapWithEvents

/**
 * Holds one trap's screen state. The trap id and initial route come from SavedStateHandle.
 */
class TrapViewModel(
    val context: Context,
    val clock: Clock,
    val remoteDataService: RemoteDataService,
    val repository: DataSyncService,
    val telemetry: Telemetry,
    val analyticsHelper: UserAnalytics,
    val deviceManager: DeviceManager,
    trapsRepository: TrapRepository,
    savedStateHandle: SavedStateHandle,
    val sessionManager: RemoteApi,
    val preferences: UserPreferencesService,
    val changesDao: ChangeDao,
    val eventDao: EventDaoImpl,
    val trapDao: TrapSource,
    val region: Region,
    groupDao: GroupDao,
    networkConnectivity: NetworkMonitor
) : ViewModel() {

    /**
     * Cold flow for the trap whose id comes from the saved navigation arguments.
     */
    val traps = trapsRepository.observeTrap(
        getTrapId(savedStateHandle)
    )

    /**
     * The same trap with its strikes, gas and lure changes, for the presenter's rows (null while
     * it is not stored).
     */
    val trapWithEvents: Flow<TrapWithEvents?> = trapDao.observeWithEvents(getTrapId(savedStateHandle))

    val initialRoute = savedStateHandle.get<String>("initialRoute")

    /**
     * Eager sharing starts collecting at construction, so the value is ready before any UI
     * subscribes. It holds null until the first emission.
     */
    val trapsState = traps.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null
    )

    /**
     * True while the trap, stored before, is no longer stored: a sync or a left project removed it. That it was stored is
     * kept with the screen's saved state, for the details restored after the process ended.
     */
    val trapRemoved = traps.runningFold((savedStateHandle.get<Boolean>("trapStored") == true) to false) { (stored, _), trap ->
        if (trap != null) savedStateHandle["trapStored"] = true
        (stored || trap != null) to (stored && trap == null)
    }.map { it.second }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Both start at Idle, so observers see a value on first subscription.
     */
    val selectedPoint = MutableLiveData(SaveState.Idle)
    val cameraState = MutableLiveData(SaveState.Idle)

    /**
     * The trap's share-token request (shareTrapContinuation); null until the first share.
     */
    val shareState = MutableStateFlow<ShareState?>(null)

    /**
     * Each new share outcome, once, for the screen to act on (TrapFragment collects it): one event per
     * outcome, kept, so a collection restarted with the lifecycle sees it as handled.
     */
    val updateUiState = shareState.map { it?.let(::UiEvent) }.stateIn(viewModelScope, SharingStarted.Eagerly, null).filterNotNull()

    /** [analyticsHelper] under the name the trap screen's actions (fireLure) use. */
    val analytics: UserAnalytics get() = analyticsHelper

    val loading = MutableStateFlow(false)
    /**
     * Same instance as loading, not a read-only copy, so writes through either name are shared.
     */
    val loadingState = loading

    /**
     * Reports offline (false) until the monitor emits its first state.
     */
    val networkOnline = networkConnectivity.states.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        initialValue = false
    )

    /**
     * Emits only after all three sources have emitted at least once. distinctUntilChanged drops
     * repeats that are equal to the previous state.
     */
    val combinedState = combine(
        trapDao.getTraps().map { it },
        traps,
        groupDao.getAllGroupIdsFlow().map { it }
    ) { activeGroupedTraps, trapsList, lsGroups ->
        DumpedTrapState(
            groupedTraps = activeGroupedTraps,
            traps = trapsList,
            groups = lsGroups
        )
    }.distinctUntilChanged()

    /**
     * Runs during construction, after combinedState is set (the launch starts at once).
     */
    init {
        viewModelScope.launch { clearTraps() }
    }
}

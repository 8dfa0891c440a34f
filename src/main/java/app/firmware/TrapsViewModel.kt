package app.firmware

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.UserAnalytics
import app.data.dao.GroupDao
import app.data.dao.TrapRelationLoader
import app.data.dao.UserDao
import app.sync2.UserPreferencesService
import network.NetworkMonitor
import app.traps2.DataSyncService
import app.traps2.TrapRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.TrapId
import nz.torneren.data.remote.RemoteDataService
import nz.torneren.ui.util.model.SaveState

/**
 * The traps list's view model (TrapsFragment; ObjectFactory case 44). It keeps the screen state
 * that the coroutines of this package fill from the local database: the traps of the saved
 * "groupId" (without one, every trap but those of the groups hidden in the group filter), that
 * group, whether any project exists, the strike-count preference and the promotion banner; it
 * refreshes, syncs and deletes traps.
 */
class TrapsViewModel(
    val repository: DataSyncService,
    val savedState: SavedStateHandle,
    val projectDao: TrapRelationLoader,
    val groupDao: GroupDao,
    val userDao: UserDao,
    val remoteDataService: RemoteDataService,
    val trapsRepository: TrapRepository,
    val userPreferences: UserPreferencesService,
    val analyticsHelper: UserAnalytics,
    val systemServices: NetworkMonitor,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(
        TrapsUiState(
            isLoadingTraps = true,
            isLoadingAdBanner = true,
            traps = emptyList(),
            group = null,
            hasProjects = false,
            isStrikeCountEnabled = false,
            isRefreshing = false,
            userShouldSeeC20PromotionBanner = false,
            hasDismissedC20PromotionBanner = false,
        )
    )

    /** The screen state; the collectors replace it through copy. */
    internal val uiState: MutableStateFlow<TrapsUiState> = _uiState

    /** Ids of the listed traps whose group the stored group ids all agree with. */
    val trapsState = MutableStateFlow<Set<String>>(emptySet())

    /** State of a trap deletion: Loading while the archive request runs. */
    val loading = MutableStateFlow<SaveState>(SaveState.Idle)

    init {
        viewModelScope.launch { GroupLoadCoroutine(this@TrapsViewModel).invoke() }
        viewModelScope.launch { GroupsCollectCoroutine(this@TrapsViewModel).invoke() }
        viewModelScope.launch { TrapsQueryCoroutine(this@TrapsViewModel).invoke() }
        viewModelScope.launch { loadProjectCount(this@TrapsViewModel) }
        viewModelScope.launch { observeProjects(this@TrapsViewModel) }
    }

    /** Pull to refresh: fetches the traps again while the refresh indicator shows. */
    fun refresh() {
        viewModelScope.launch { resetStateCoroutine(this@TrapsViewModel) }
    }

    /** Runs a full sync with the backend off the main thread. */
    fun sync() {
        viewModelScope.launch { dispatchedStateRunner(this@TrapsViewModel) }
    }

    /** The user closed the promotion banner: remembered locally and on the backend. */
    fun dismissC20PromotionBanner() {
        _uiState.update { it.copy(hasDismissedC20PromotionBanner = true, userShouldSeeC20PromotionBanner = false) }
        viewModelScope.launch { runCatching { updatePreferences(this@TrapsViewModel) } }
    }

    /** Archives [trap] on the backend, then removes it locally. */
    fun deleteTrap(trap: TrapId) {
        viewModelScope.launch { deleteTrap(this@TrapsViewModel, trap) }
    }
}

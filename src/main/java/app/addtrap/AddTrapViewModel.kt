package app.addtrap

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.UserAnalytics
import app.data.dao.GroupDao
import app.data.dao.TrapSource
import app.device.DeviceManager
import model.Group2 as Group
import model.Project
import app.crash.CrashReporter
import app.strike.BleScanner
import app.strike.DeviceDependencies
import app.strike.ProjectRepository
import app.support.RemoteApi
import app.sync2.PreferencesStore
import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.launch

class AddTrapViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val clock: Clock,
    private val trapRepository: BleScanner,
    private val groupRepository: DeviceDependencies,
    private val projectRepository: ProjectRepository,
    private val debugSettingsService: PreferencesStore,
    internal val groupDao: GroupDao,
    private val trapDao: TrapSource,
    private val settingsStore: RemoteApi,
    private val eventLogger: CrashReporter,
    private val analyticsHelper: UserAnalytics,
    deviceManager: DeviceManager
) : ViewModel() {

    private val pendingState = MutableLiveData<AddTrapState>(LogStore.f)
    val state: LiveData<AddTrapState> = pendingState

    /**
     * Both flags are derived from the single state, so they can never disagree with it. Scanning
     * is true only in AddTrapScanning, and adding is allowed only in AddTrapCollected.
     */
    val scanning: LiveData<Boolean> = state.map { it is LogStore.AddTrapScanning }
    val canAddTrap: LiveData<Boolean> = state.map { it is LogStore.AddTrapCollected }

    private val trapNameState = MutableLiveData<String>()
    private val groupNameState = MutableLiveData<String?>()

    val trapName: LiveData<String?> = groupNameState.map { it }
    val selectedGroup = MutableLiveData<Group?>()
    val selectedProject = MutableLiveData<Project?>()

    /**
     * Restoring runs in viewModelScope, so it is cancelled when the ViewModel is cleared. State
     * can be read before the restore finishes.
     */
    init {
        viewModelScope.launch {
            loadGroupCoroutine(savedStateHandle, this@AddTrapViewModel)
        }
    }

    companion object {
        private val TAG = AddTrapViewModel::class.simpleName
        /**
         * 2 minutes is 120000 ms.
         */
        val SCAN_TIMEOUT_MILLIS: Long = Duration.ofMinutes(2).toMillis()
        /**
         * 20 seconds is 20000 ms.
         */
        private val GROUP_SELECTED_FADE_OUT_MILLIS: Long = Duration.ofSeconds(20).toMillis()
    }
}

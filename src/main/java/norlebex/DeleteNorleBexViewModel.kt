package norlebex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.data.dao.DaoProvider
import app.support.RemoteApi
import nz.torneren.ui.util.model.SaveState
import nz.torneren.data.remote.RemoteDataService
import app.crash.CrashReporter

/**
 * ViewModel for deleting a detector card.
 * @param remoteDataService service to push data in to the service.
 * @param savedStateHandle used to get passed in view arguments.
 * @param norleBexDao detector card database data access object.
 * @property uiState mutable live data used to push data to the view.
 * @property uiStateView exposed live data for view uses only.
 */
class DeleteNorleBexViewModel(
    val crashReporter: CrashReporter,
    val savedStateHandle: SavedStateHandle,
    val remoteDataService: RemoteDataService,
    val norleBexDao: DaoProvider,
    val analytics: RemoteApi,
) : ViewModel() {
    /**
     * Starts Idle. deleteNorleBex sets Loading, then ScanResultEvent or FailureState.
     */
    val uiState: MutableLiveData<SaveState> = MutableLiveData(SaveState.Idle)
    /**
     * Derived from SaveState.active each time uiState changes, while observed.
     */
    val isActive: LiveData<Boolean> = uiState.map(SaveState::active)
    /**
     * This is the same instance as uiState, not a read-only copy, so writes through either reach
     * every observer.
     */
    val uiStateView: MutableLiveData<SaveState> = uiState
    /** The removal's state under the name the no-bite-marks screen observes. */
    val stateLiveData: MutableLiveData<SaveState> get() = uiState
    /** Whether the removal runs, under the name its binding reads. */
    val isLoading: LiveData<Boolean> get() = isActive
}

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
 * ViewModel responsible for handling detector card reset operation.
 * @param remoteDataService service to push data in to the service.
 * @param savedStateHandle used to get passed in view arguments.
 * @param norleBexDao detector card database data access object.
 * @property uiState mutable live data used to push data to the view.
 * @property uiStateView exposed live data for view uses only.
 */
class ResetNorleBexViewModel(
    val crashReporter: CrashReporter,
    val savedStateHandle: SavedStateHandle,
    val remoteDataService: RemoteDataService,
    val norleBexDao: DaoProvider,
    val analytics: RemoteApi,
) : ViewModel() {
    /**
     * Starts Idle. resetNorleBex sets Loading, then ScanResultEvent or FailureState.
     */
    val uiState: MutableLiveData<SaveState> = MutableLiveData(SaveState.Idle)
    /**
     * Recomputed from SaveState.active whenever uiState changes, while observed.
     */
    val isActive: LiveData<Boolean> = uiState.map(SaveState::active)
    /**
     * This is the same instance as uiState, so values set through it go straight to uiState's
     * observers.
     */
    val uiStateView: MutableLiveData<SaveState> = uiState
    /** The reset's state under the name the identify-bite-marks screen observes. */
    val stateLiveData: MutableLiveData<SaveState> get() = uiState
    /** Whether the reset runs, under the name its binding reads. */
    val loading: LiveData<Boolean> get() = isActive
}

package bitemarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.crash.CrashReporter
import app.data.dao.DaoProvider
import nz.torneren.data.remote.RemoteDataService
import nz.torneren.ui.util.model.SaveState

/**
 * The bite-marks screens' view model (identify bite marks, no bite marks): the detector card (its
 * id is the screen argument "norleBexId") has been looked at, and the screen's action resets the
 * card (yc.ActionTask, the identify screen's refresh) so it starts detecting again.
 */
class NoBiteMarksViewModel(
    val crashReporter: CrashReporter,
    val savedStateHandle: SavedStateHandle,
    val remoteDataService: RemoteDataService,
    val norleBexDao: DaoProvider,
) : ViewModel() {

    /** Idle until the action runs; then Loading, and Success or Failure. */
    val stateLiveData: MutableLiveData<SaveState> = MutableLiveData(SaveState.Idle)

    /** True while the reset runs: the layout hides its action button and shows progress. */
    val isLoading: LiveData<Boolean> = stateLiveData.map(SaveState::active)

    /** The same flag under the name the identify screen's binding reads. */
    val loading: LiveData<Boolean> get() = isLoading
}

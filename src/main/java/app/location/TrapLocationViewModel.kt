/*
 * Holds the state of the trap location screen: a picked location, a save status and a location
 * search result. Each is a MutableLiveData shown to observers as read-only LiveData, and the
 * status and result also get a Boolean mapping. The fetchLocation extension writes mutableLocation
 * and mutableResult.
 */
package app.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.data.dao.ChangeDao
import app.data.dao.TrapSource
import app.data.model.Trap
import app.error.ErrorReporter
import nz.torneren.ui.util.model.SaveState
import app.location.ScanProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Clock
import javax.inject.Inject

@HiltViewModel
class TrapLocationViewModel @Inject constructor(
    val locationProvider: LocationProvider,
    private val trapDao: TrapSource,
    private val changesDao: ChangeDao,
    private val clock: Clock,
    val errorReporter: ErrorReporter
) : ViewModel() {
    /**
     * Stays null until a caller sets it, since nothing here loads the trap.
     */
    var currentTrap: Trap? = null

    /**
     * Starts without a value, so observers get nothing until a search succeeds.
     */
    val mutableLocation: MutableLiveData<CandidateLocation> = MutableLiveData()
    val location: LiveData<CandidateLocation> = mutableLocation

    val mutableStatus: MutableLiveData<SaveState> = MutableLiveData(SaveState.Idle)
    val status: LiveData<SaveState> = mutableStatus
    val mappedStatus: LiveData<Boolean> = status.map(SaveState::active)

    /**
     * Starts at Idle, so observers get a state before any search runs.
     */
    val mutableResult: MutableLiveData<ScanState> = MutableLiveData(ScanProgress.Idle)
    val result: LiveData<ScanState> = mutableResult
    val mappedResult: LiveData<Boolean> = result.map(ScanState::isUpdate)

    companion object {
        private val TAG = TrapLocationViewModel::class.simpleName
    }
}

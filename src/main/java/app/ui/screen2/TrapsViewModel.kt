package app.ui.screen2

import app.analytics.UserAnalytics
import app.data.dao.TrapSource
import app.crash.CrashReporter as Logger
import app.support.RemoteApi
import app.sync2.TrapRepository
import nz.torneren.ui.util.model.SaveState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import nz.torneren.data.remote.RemoteDataService

class TrapsViewModel(
    repository: TrapRepository,
    val trapDao: TrapSource,
    val remoteDataService: RemoteDataService,
    val pendingResult: RemoteApi,
    val logger: Logger,
    val analyticsHelper: UserAnalytics
) : ViewModel() {
    /**
     * Starts Idle; TransferTrapsContinuation moves it to Loading and then to Success or
     * FailureState.
     */
    val liveSaveState: MutableLiveData<SaveState> = MutableLiveData(SaveState.Idle)

    val repositoryTraps: kotlinx.coroutines.flow.Flow<Pair<List<app.local.LocalTrap>, List<app.model.NestedGroup>>> = repository.observeTrapsAndProjects()

    /**
     * Recomputed through SaveState::active whenever liveSaveState changes.
     */
    val activeState: LiveData<Boolean> = liveSaveState.map(SaveState::active)

    /**
     * This is the same object as liveSaveState, so writes to either are seen by both.
     */
    val saveState: MutableLiveData<SaveState> = liveSaveState

    /** The trap chosen on the transfer screen (its id), kept for the screen's next view. */
    var chosenTrapId: String? = null

    /** The transfer's failure that a view of the transfer screen told, so that a later view does not tell it again. */
    var toldFailure: SaveState? = null

    companion object {
        private val TAG = TrapsViewModel::class.simpleName
    }
}

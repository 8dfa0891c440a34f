/*
 * Hilt view model that holds the save state of a NorleBex creation, along with the remote service,
 * DAO, analytics and crash reporter that NorleBexCreation reads from it.
 */
package app.addtrap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.analytics.UserAnalytics
import app.data.dao.DaoProvider
import app.crash.CrashReporter as FragmentRouter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nz.torneren.data.remote.RemoteDataService
import nz.torneren.ui.util.model.SaveState

@HiltViewModel
public class NorleBexViewModel
  @Inject
constructor(
  public val fragmentRouter: FragmentRouter,
  internal val remoteData: RemoteDataService,
  internal
   val norleBexDao: DaoProvider,
  analytics: UserAnalytics,
) : ViewModel() {
  internal val stateLiveData: MutableLiveData<SaveState> = MutableLiveData(SaveState.Idle)

  // Same MutableLiveData instance as stateLiveData, so a write through either is seen by observers
  // of both.
  public val stateSource: MutableLiveData<SaveState> = stateLiveData

  // Recomputed by SaveState.active from each state, starting from Idle.
  public val isActive: LiveData<Boolean> = stateSource.map(SaveState.Companion::active)

  internal
   val analytics: UserAnalytics = analytics

  private companion object {
    private val TAG = NorleBexViewModel::class.simpleName
  }
}

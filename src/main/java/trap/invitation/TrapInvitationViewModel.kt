/*
 * Parses the trap id from the saved share uri, runs the accept call and publishes its progress as
 * one SaveState LiveData. active, accepted, alreadyHaveAccess and trapInvitationExpired are all
 * mapped from that state, so one setValue updates every derived value.
 */
package trap.invitation

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.crash.CrashReporter
import app.di.trapSharePattern
import app.support.RemoteApi
import java.time.Duration
import kotlin.coroutines.cancellation.CancellationException
import nz.torneren.data.remote.RemoteDataService
import nz.torneren.ui.util.model.FailureState
import nz.torneren.ui.util.model.SaveState
import retrofit2.await

class TrapInvitationViewModel(
    savedState: SavedStateHandle,
    dataService: RemoteDataService,
    pauser: RemoteApi,
    crashReporter: CrashReporter
) : ViewModel() {
    private val dataService = dataService
    private val pauser = pauser
    private val crashReporter = crashReporter
    /**
     * Needs a 'data' uri whose path matches trapSharePattern, and group 1 is the id. A missing
     * uri, a missing path or no match throws while the view model is built.
     */
    val trapId: String = savedState.get<Uri>("data")!!.path!!
        .let { trapSharePattern.matcher(it) }
        .also { it.find() }
        .group(1)!!

    private val mutableState = MutableLiveData<SaveState>(
        SaveState.Idle
    )

    val state = mutableState

    val active = state.map(SaveState.Companion::active)

    val errorNames = arrayOf(
        "AlreadyHaveTrapAccess",
        "TrapInvitationExpired"
    )

    val accepted = state.map(OtherErrorFilter(errorNames))

    val alreadyHaveAccess = state.map(TrapErrorFilter.ALREADY_HAVE_ACCESS)

    val trapInvitationExpired = state.map(TrapErrorFilter.INVITATION_EXPIRED)

    suspend fun acceptInvitation(id: String) {
        try {
            mutableState.setValue(SaveState.Loading)
            dataService.acceptTrapInvitation(id).await()
            pauser.scheduleSync(Duration.ofSeconds(1L))
            mutableState.setValue(SaveState.Success)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            crashReporter.report(e)
            mutableState.setValue(FailureState(e))
        }
    }
}

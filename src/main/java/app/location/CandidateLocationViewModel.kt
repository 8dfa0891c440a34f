package app.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.error.ErrorReporter
import app.location.ScanProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

@HiltViewModel
class CandidateLocationViewModel @Inject constructor(
        val locationProvider: LocationProvider,
        val errorReporter: ErrorReporter,
        savedState: SavedStateHandle
) : ViewModel() {
    /**
     * Seeded from the saved-state argument, and null when none was passed.
     */
    val mutableCandidate: MutableLiveData<CandidateLocation?> =
            MutableLiveData(savedState.get<CandidateLocation>("candidateLocation"))
    val candidateLocation: LiveData<CandidateLocation?> = mutableCandidate
    /** The map's name for the candidate: a tap on the map moves it. */
    val selectedLocation: MutableLiveData<CandidateLocation?>
        get() = mutableCandidate

    val mutableState: MutableLiveData<ScanState> = MutableLiveData(ScanProgress.Idle)
    val state: LiveData<ScanState> = mutableState
    /**
     * Exposes only whether the scan state counts as a change, for simple view binding.
     */
    val mappedState: LiveData<Boolean> = state.map(ScanState::isChange)

    /**
     * Searches the device location and makes it the candidate: the state goes from Searching to the
     * found location, to Cancelled on a timeout, or to the error, which is reported.
     */
    suspend fun fetchCandidateLocation() {
        try {
            mutableState.value = ScanProgress.Searching
            val candidate = CandidateLocation(locationProvider.awaitLocation(LocationProvider.REQUEST))
            mutableCandidate.value = candidate
            mutableState.value = ScanResult.Success(candidate)
        } catch (cancel: TimeoutCancellationException) {
            mutableState.value = ScanProgress.Cancelled
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            mutableState.value = ScanResult.Error(throwable)
            errorReporter.report(throwable)
        }
    }

    companion object {
        private val TAG = CandidateLocationViewModel::class.simpleName
    }
}

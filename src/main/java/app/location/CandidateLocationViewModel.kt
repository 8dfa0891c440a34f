package app.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.crash.CrashReporter as ErrorReporter
import app.location.ScanProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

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

    val mutableState: MutableLiveData<ScanState> = MutableLiveData(ScanProgress.Idle)
    val state: LiveData<ScanState> = mutableState
    /**
     * Exposes only whether the scan state counts as a change, for simple view binding.
     */
    val mappedState: LiveData<Boolean> = state.map(ScanState::isChange)

    companion object {
        private val TAG = CandidateLocationViewModel::class.simpleName
    }
}

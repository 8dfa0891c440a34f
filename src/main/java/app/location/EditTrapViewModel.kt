package app.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.dao.ChangeDao
import app.data.dao.TrapSource
import app.data.model.Trap
import app.di.getTrapId
import app.error.ErrorReporter
import app.forms.SignupForm
import app.sensor.adapter.ValidationRules
import nz.torneren.ui.util.model.SaveState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class EditTrapViewModel @Inject constructor(
    val clock: Clock,
    val trapDao: TrapSource,
    val changesDao: ChangeDao,
    val errorReporter: ErrorReporter,
    objectAdapter: ValidationRules,
    savedState: SavedStateHandle
) : ViewModel() {
    val mutableState: MutableLiveData<SaveState> = MutableLiveData(SaveState.Idle)
    val state: LiveData<SaveState> = mutableState
    val mappedState: LiveData<Boolean> = state.map(SaveState::active)

    val mutableTrap: MutableLiveData<Trap> = MutableLiveData()

    /**
     * Declared before init: the DAO returns without suspending when its query is done before the
     * launched coroutine waits, and the coroutine then touches the form at once.
     */
    val nameForm: SignupForm = ValidationRules.createForm(objectAdapter.field("name", "", "required"))

    val mutableSaveResult: MutableLiveData<CandidateLocation?> = MutableLiveData()
    val saveResult: LiveData<CandidateLocation?> = mutableSaveResult

    /**
     * Loading runs asynchronously, so mutableTrap and the name field stay empty until the DAO
     * returns, and for good when a sync removed the trap before a restored form loads it.
     */
    init {
        viewModelScope.launch {
            val id = savedState.getTrapId()
            val trap = trapDao.selectById(id) ?: return@launch
            mutableTrap.value = trap

            // y holds latitude and x holds longitude; if either is missing the save result is left
            // null.
            val latitude = trap.location?.latitude
            val longitude = trap.location?.longitude
            mutableSaveResult.value = if (latitude == null || longitude == null) {
                null
            } else {
                CandidateLocation(latitude = latitude, longitude = longitude)
            }

            // Fills the form with the stored name, which overwrites anything typed before the load
            // finished.
            nameForm.field("name").value = trap.name
        }
    }
}

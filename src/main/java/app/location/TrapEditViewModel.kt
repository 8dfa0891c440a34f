/*
 * Holds the edit screen's dependencies and state: DAOs, clock, settings and error reporter, a
 * required name field, and a SaveState LiveData that starts at Idle. stateLiveData maps each state
 * through SaveState.Companion::active. state and mutableState refer to the same LiveData instance,
 * so writes through either reach stateLiveData.
 */
package app.location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.data.dao.ChangeDao
import app.data.dao.TrapDao
import app.support.RemoteApi as AppConfig
import model.Trap
import app.forms.SignupForm as ValidatedField
import app.sensor.adapter.ValidationRules as FormBuilder
import java.time.Clock
import nz.torneren.ui.util.model.SaveState
import app.crash.CrashReporter as ErrorReporter

class TrapEditViewModel(
    formBuilder: FormBuilder,
    val trapDao: TrapDao,
    val changesDao: ChangeDao,
    val clock: Clock,
    val settings: AppConfig,
    val errorReporter: ErrorReporter
) : ViewModel() {

    val trapName: ValidatedField = FormBuilder.createForm(formBuilder.field("name", "", "required"))
    val mutableState = MutableLiveData<SaveState>(SaveState.Idle)
    val state = mutableState
    val stateLiveData = state.map(
        SaveState.Companion::active
    )

    var currentLocation: Trap? = null
}

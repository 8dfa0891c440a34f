package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.di.AccountRepository
import kotlinx.coroutines.launch
import nz.torneren.ui.util.model.SaveState

/**
 * The delete-account view model: deletes the account through the [repository]
 * ([DeleteAccountTask]) and publishes the progress in [state], which the confirmation screen
 * renders; a failure is also handed to the [errorReporter].
 */
class AccountController(
    val repository: AccountRepository,
    val errorReporter: CrashReporter,
) : ViewModel() {

    /** Progress of the deletion: Idle, Loading, then Success or Failure. */
    val state: MutableLiveData<SaveState> = MutableLiveData(SaveState.Idle)

    /** True while the deletion runs; the confirmation screen shows its progress then. */
    val loading: LiveData<Boolean> = state.map { SaveState.active(it) }

    /** The deletion's failure that a view of the confirmation told, so that a later view does not tell it again. */
    var toldFailure: SaveState? = null

    /** Starts deleting the account unless a deletion already runs. */
    fun deleteAccount() {
        if (state.value == SaveState.Loading) return
        viewModelScope.launch { DeleteAccountTask(this@AccountController).run() }
    }
}

/*
 * Holds the dependencies used when saving a lure replacement, plus the save state. uiState starts
 * at SaveState.Idle and is written from outside, while stateFlow exposes the same value read-only.
 */
package app.trap2

import androidx.lifecycle.ViewModel
import app.analytics.UserAnalytics
import app.data.dao.EventDaoImpl
import app.support.RemoteApi
import app.crash.CrashReporter as Storage
import nz.torneren.ui.util.model.SaveState
import java.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LureCleanupViewModel(
    val clock: Clock,
    val storage: Storage,
    val scheduler: RemoteApi,
    val eventDao: EventDaoImpl,
    val analyticsHelper: UserAnalytics
) : ViewModel() {

    val uiState: MutableStateFlow<Any> = MutableStateFlow(SaveState.Idle)

    val stateFlow: StateFlow<Any> = uiState.asStateFlow()
}

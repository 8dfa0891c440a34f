/*
 * Holds the services and the mutable AcceptTrapState flow that acceptTrapCoroutine reads and
 * updates.
 */
package trap.invitation

import androidx.lifecycle.ViewModel
import app.analytics.UserAnalytics
import app.crash.CrashReporter
import app.traps2.DataSyncService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import nz.torneren.data.remote.RemoteDataService

class TrapAnalyticsViewModel(
    repository: DataSyncService,
    dataService: RemoteDataService,
    crashReporter: CrashReporter,
    analyticsHelper: UserAnalytics
) : ViewModel() {

    val repository = repository

    val dataService = dataService

    val crashReporter = crashReporter

    val analyticsHelper = analyticsHelper

    /**
     * Public and mutable so the extension function can compareAndSet it directly.
     */
    val stateFlow = MutableStateFlow(AcceptTrapState())

    /**
     * The same state as a read-only StateFlow for observers.
     */
    val stateLive = stateFlow.asStateFlow()
}

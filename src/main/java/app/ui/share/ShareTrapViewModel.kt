/*
 * Holds the share sheet state; shareTrap writes stateFlow through compare-and-set loops while the
 * UI reads the read-only uiState view.
 */
package app.ui.share

import androidx.lifecycle.ViewModel
import app.analytics.UserAnalytics
import app.traps2.TrapRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import nz.torneren.data.remote.RemoteDataService

class ShareTrapViewModel(
    val remoteDataService: RemoteDataService,
    val trapsRepository: TrapRepository,
    val analyticsHelper: UserAnalytics,
) : ViewModel() {

    val stateFlow = MutableStateFlow(ShareTrapSheetState(hasError = false))
    val uiState = stateFlow.asStateFlow()

}

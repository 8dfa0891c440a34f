package app.addtrap

import app.location.CandidateLocation
import app.support.RemoteApi
import nz.torneren.ui.util.model.SaveState as LoadingState
import nz.torneren.ui.util.model.SaveState as ScanResultEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Records the picked location for the current trap, stores it on the trap
 * and requests a sync. Does nothing further when there is no current trap.
 */
internal suspend fun CoroutineScope.submitLocation(
    viewModel: AddTrapViewModel,
    location: CandidateLocation,
) {
    // The loading state is set before the trap check, so with no trap it stays loading and is
    // never set to done.
    viewModel.uploadState.value = LoadingState.Loading
    // getTrap() is read again below with !!, so the trap must not turn null between these calls.
    if (viewModel.getTrap() == null) return
    val locationChange = viewModel.changesDao.createLocationChange(
        trap = viewModel.getTrap()!!,
        longitude = location.longitude,
        latitude = location.latitude,
        now = viewModel.clock.instant(),
    )
    // The trap is updated by the changeId of the new location change, with coordinates taken from
    // that change rather than from the picked location.
    viewModel.trapDao.updateTrapLocation(
        trapId = locationChange.changeId,
        longitude = locationChange.longitude,
        latitude = locationChange.latitude,
        assetId = viewModel.getTrap()!!.assetId,
    )
    // The sync is requested only after both the change record and the trap row are written.
    RemoteApi.requestSync(viewModel.syncManager)
    viewModel.uploadState.value = ScanResultEvent.Success
}

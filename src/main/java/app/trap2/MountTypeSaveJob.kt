/*
 * Saves a new trap location. It tracks an edit event, logs the change, stores the logged
 * coordinates and change id on the trap, then requests a sync.
 */
package app.trap2

import app.analytics.EditLocation
import app.devicelog.DeviceLog
import app.location.CandidateLocation
import app.support.requestSync

suspend fun mountTypeSaveJob(
  viewModel: TrapViewModel,
  location: CandidateLocation
) {
  viewModel.analytics.trackEvent(EditLocation.editLocation)

  // Without a loaded trap it returns early, so nothing is logged, stored or synced.
  val trap = viewModel.trapsState.combinedState.value ?: return
  val deviceLog = DeviceLog.recordLocationChange(
    changesDao = viewModel.changesDao,
    trap = trap,
    accuracy = location.accuracy,
    position = location.position,
    time = viewModel.clock.instant()
  )

  // The coordinates come from the log entry, so the stored values match what was logged; longitude
  // is passed before latitude.
  viewModel.trapDao.updateTrapLocation(
    deviceLog.changeId,
    deviceLog.longitude,
    deviceLog.latitude,
    trap.trap.id
  )

  viewModel.sessionManager.requestSync()
}

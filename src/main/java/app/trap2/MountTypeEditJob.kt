/*
 * Records a mount-type change: it sends analytics, writes a device-log entry timestamped by the
 * view model's clock, then updates the trap's stored mount type.
 */
package app.trap2

import app.analytics.TrapActivityPlaceholder
import app.devicelog.DeviceLog
import app.model.MountType

suspend fun mountTypeEditJob(
  viewModel: TrapViewModel,
  mountType: MountType
) {
  viewModel.analytics.trackEvent(TrapActivityPlaceholder(
    "Trap activity :: Edit mount type :: $mountType"
  ))

  // Analytics is already sent, but without a loaded combined trap state nothing is logged or
  // saved.
  val trap = viewModel.trapsState.combinedState.value ?: return

  DeviceLog.recordMountType(
    changesDao = viewModel.changesDao,
    trap = trap,
    mountType = mountType,
    time = viewModel.clock.instant()
  )

  viewModel.trapDao.updateMountType(mountType, trap.trap.id)
}

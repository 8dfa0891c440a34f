package app.trap2

import app.analytics.EditName
import app.support.RemoteApi

 /**
  * Renames the current trap. Does nothing if no trap is selected; otherwise always dismisses
  * through RemoteApi, even when the name is unchanged.
  */
 suspend fun groupSwitchContinuation(
  viewModel: TrapViewModel,
  groupName: String
) {
    // 0. Track feature usage for metrics
    viewModel.analytics.track(EditName)

    // 1. Current trap state -------------------------------------------------------------
    val current = viewModel.trapsState.currentTrap.value ?: return

    // If the name is already the same, there's nothing to do (early-out)
    if (current.trap.getName() == groupName) {
        // Dismissed here too, so the unchanged-name path closes the same way as a rename.
        RemoteApi.dismiss(viewModel.deviceManager)
        return
    }

    // 2. Persist the new name --------------------------------------------------------
    val now = viewModel.clock.instant()
    // Repository update runs before the DAO rename; if it throws, the DAO rename and the dismiss
    // are skipped.
    viewModel.trapRepository.updateTrap(current, groupName, updatedAt = now)

    // Store the new name for this trap id.
    viewModel.trapDao.rename(groupName, current.trap.getId())

    // 3. Done -----------
    RemoteApi.dismiss(viewModel.deviceManager)
}

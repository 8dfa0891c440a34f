package app.addtrap

import app.analytics.AddTrapScan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

/**
 * Stops any running scan, waits a second and then runs the add-trap
 * high-power scan for at most 30 seconds.
 */
internal suspend fun CoroutineScope.runHighPowerScan(
    viewModel: AddTrapViewModel,
    flow: FlowType,
) {
    // The mode is switched to Scanning before the scan is stopped, so the screen shows scanning
    // during the pause too.
    viewModel.analyticsHelper.trackEvent(AddTrapScan.addTrapScan)
    viewModel.setMode(MenuItemModel.Scanning)
    Timber.d("DeviceManager: Cancelling any scan to start high power scan for add trap.")
    viewModel.deviceManager.stopScan()

    // The one-second pause comes after stopScan, so the new scan never starts straight over a scan
    // that is still stopping.
    delay(1.seconds)

    // After 30 seconds the scan is cancelled and null is returned, with no error raised to the
    // caller.
    withTimeoutOrNull(30.seconds) {
        scanForNewTrap(viewModel, flow)
    }
}

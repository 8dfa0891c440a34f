package app.device

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.sync.withLock

class StartScanJob(
    private val deviceManager: DeviceManager,
    private val scanMode: ScanMode
) {
    suspend fun run(scope: ProducerScope<ConnectRequest>) {
        // Holding scanEvents for the whole scan keeps a second StartScanJob waiting until
        // this scan's channel closes.
        deviceManager.scanEvents.withLock {
            // We just want one scan at a time
            if (deviceManager.centralManager.isScanning()) {
                deviceManager.logs.write("DeviceManager", "Scan already running, skipping new scan request.", emptyMap())
                // Closing the channel ends the caller's flow at once instead of leaving it open
                // with no scan behind it.
                scope.close()
                return
            }

            // Set before startScan so a stop triggered by closing the channel finds this job.
            deviceManager.scanJob = scope
            deviceManager.logs.write("DeviceManager", "Starting scan...", emptyMap())
            deviceManager.scanning.value = if (scanMode == ScanMode.LOW_LATENCY) {
                TrapsViewModel.LOW_LATENCY
            } else {
                TrapsViewModel.BALANCED
            }

            deviceManager.centralManager.setScanMode(scanMode)
            deviceManager.centralManager.scanForPeripheralsUsingFilters(listOf(C20Device.scanFilter, StrikeDevice.scanFilter))
            // Keep the lock until the channel is closed, then stop the scan unless an unlocked scan has replaced it.
            scope.awaitClose { if (deviceManager.scanJob === scope) ScanStopAction(deviceManager, 0)() }
        }
    }
}

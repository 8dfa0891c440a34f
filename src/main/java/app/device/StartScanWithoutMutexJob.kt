package app.device

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** Starts a low-latency scan without taking the scan mutex. */
class StartScanWithoutMutexJob(private val manager: DeviceManager) {
    suspend fun run(scope: ProducerScope<ConnectRequest>) {
        // Stop a running scan before starting a new one
        if (manager.centralManager.isScanning()) {
            manager.logs.write("DeviceManager", "Scan already running, stop old scan to start new scan request.", emptyMap())
            manager.stopScan()
        }
        // Start the scan
        manager.scanJob = scope
        manager.logs.write("DeviceManager", "Starting scan without mutex...", emptyMap())
        manager.scanning.value = TrapsViewModel.Unlocked

        manager.centralManager.setScanMode(ScanMode.LOW_LATENCY)
        manager.centralManager.scanForPeripheralsUsingFilters(listOf(C20Device.scanFilter, StrikeDevice.scanFilter))
        // Suspend until the channel is closed, then stop the scan unless a newer scan has replaced it.
        scope.awaitClose { if (manager.scanJob === scope) ScanStopAction(manager, 1)() }
    }
}

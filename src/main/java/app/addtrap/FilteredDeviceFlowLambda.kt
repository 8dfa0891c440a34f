package app.addtrap

import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

// waits for the first scan result that passes the device type filter
class FilteredDeviceFlowLambda(
    private val repository: ScanRepository,
) {
    suspend operator fun invoke(): Any? {
        val scanner = repository.scanner
        val filter = DeviceTypeFilter(repository)
        val flow = callbackFlow(BleScanLambda(scanner, filter))
        // Suspends until the first filtered result, then cancels the callback flow and its scan.
        return flow.first()
    }
}

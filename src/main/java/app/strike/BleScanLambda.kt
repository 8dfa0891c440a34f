/*
 * Runs one BLE scan as a coroutine producer: invoke wraps the scope in a StatusRecord callback
 * that forwards matches into the channel and cancels the scope on error. It then starts a
 * low-latency scan with the scanner's configured filters and suspends until the channel closes,
 * stopping the scan at that point.
 */
package app.strike

import android.bluetooth.le.ScanSettings
import app.addtrap.DeviceTypeFilter
import app.device.BluetoothException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import java.util.concurrent.CancellationException

class BleScanLambda(private val scanner: BleScanner, private val filter: DeviceTypeFilter) {
    suspend operator fun invoke(scope: ProducerScope<ChirpScanResult>) {
        val filters = scanner.scanConfig.scanFilters
        // This same callback instance is later passed to stopScan, so it serves as both the result
        // sink and the handle that identifies the scan.
        val callback = StatusRecord(
            filter,
            onResult = { scope.trySendBlocking(it) },
            scannerService = scanner,
            onError = { scope.cancel(CancellationException("scan failed $it")) },
        )

        val bluetooth = scanner.adapterHolder.bluetoothManager
        // Evaluates to false when the adapter is null, is disabled, or has no LE scanner; any of
        // these leads to the exception below.
        val started = bluetooth.adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner?.run {
            startScan(
                filters,
                ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
                    .setReportDelay(0)
                    .build(),
                callback,
            )
            true
        } ?: false
        if (!started) throw BluetoothException("bluetooth disabled")
        // Keeps invoke suspended while consumers collect, and stops the scan once the channel is
        // closed or cancelled.
        scope.awaitClose { scanner.stopScan(callback) }
    }
}

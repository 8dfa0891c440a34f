/*
 * Holds the scan configuration and adapter wrapper that scans read, and stops a scan by its
 * callback handle.
 */
package app.strike

import android.bluetooth.le.ScanCallback
import bluetooth.BluetoothAdapterWrapper as AdapterHolder
import app.crash.CrashReporter as Storage

class BleScanner(
    val scanConfig: StrikeScanConfig,
    val adapterHolder: AdapterHolder,
    storage: Storage,
) {
    companion object {
        const val ID: Int = 0
        private val TAG = BleScanner::class.simpleName
    }

    fun stopScan(handle: ScanCallback) {
        // Swallows any exception from stopping, and does nothing when the adapter or its LE
        // scanner is null.
        runCatching { adapterHolder.bluetoothManager.adapter?.bluetoothLeScanner?.stopScan(handle) }
    }

}

package bluetooth

import android.app.PendingIntent
import android.bluetooth.BluetoothManager

/**
 * Holds the system BluetoothManager for the scanners, and stops the background scan whose results
 * are delivered to ScanResultReceiver through a PendingIntent.
 */
class BluetoothAdapterWrapper(val bluetoothManager: BluetoothManager) {

    /**
     * Stops the scan that was started with this PendingIntent. With no adapter, or with the
     * adapter off (no LE scanner), there is no scan to stop and nothing happens.
     */
    fun stopScan(pendingIntent: PendingIntent) {
        bluetoothManager.adapter?.bluetoothLeScanner?.stopScan(pendingIntent)
    }
}

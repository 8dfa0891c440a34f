package scan

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.content.Context
import app.di.ViewListener
import app.scan.createScanResultIntent
import app.strike.StrikeScanConfig

/**
 * Support for the background Bluetooth LE scan for trap devices: [beginScan] starts the low-power
 * scan whose results the system delivers to ScanResultReceiver, through the PendingIntent that
 * stopping the scan uses too.
 */
class ScanSupport {

    companion object {
        /**
         * Starts the background scan with the trap devices' filters. Throws when the device has
         * no Bluetooth adapter or the adapter is off, as there is nothing to scan with.
         */
        fun beginScan(context: Context) {
            val scanner = context.getSystemService(BluetoothManager::class.java)?.adapter
                ?.takeIf { it.isEnabled }?.bluetoothLeScanner
                ?: throw IllegalStateException("bluetooth disabled")
            scanner.startScan(
                StrikeScanConfig(ViewListener(4)).scanFilters,
                ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .build(),
                createScanResultIntent(context),
            )
        }
    }
}

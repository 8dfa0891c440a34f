/*
 * Receives Bluetooth LE scan-result broadcasts and decides on each one whether to act. If not
 * authenticated, it stops the scan and returns; if the adapter is off, it returns at once.
 * Otherwise goAsync holds the broadcast open while a background coroutine reads the ScanResult
 * list from the intent extras and logs it, or logs the extras' Bluetooth devices if reading fails.
 * The injected fields are read only after super.onReceive has run, and the path that calls goAsync
 * always ends in finish.
 */
package nz.torneren

import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import app.store.LocalAuthenticationService as ChunkRecord
import bluetooth.BeaconManager as Batch
import app.scan.createScanResultIntent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.scan.BaseReceiver
import app.strike.BleScanner
import app.strike.DeviceDependencies

class ScanResultReceiver : BaseReceiver() {
    @Inject
    lateinit var authenticationService: ChunkRecord

    @Inject
    lateinit var scanHelper: BleScanner

    @Inject
    lateinit var bluetoothManager: BluetoothManager

    @Inject
    lateinit var scanConfig: DeviceDependencies

    @Inject
    lateinit var scanFilter: Batch

    /**
     * SupervisorJob stops one failed launch from cancelling the scope, so later broadcasts on this
     * instance can still launch. The scope is built on first use.
     */
    private val scanResultsScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        super.onReceive(context, intent)
        if (!authenticationService.isAuthenticated()) {
            // Stopping with the PendingIntent from createScanResultIntent ends delivery of further
            // results while not authenticated.
            scanHelper.adapterHolder.stopScan(createScanResultIntent(context))
            return
        }
        // These early returns happen before goAsync, so they leave no pending result that needs
        // finishing.
        if (!bluetoothManager.adapter.isEnabled) {
            return
        }

        val pendingResult = goAsync()

        // Scan results are handled off the main thread; the broadcast is kept alive until finish()
        scanResultsScope.launch {
            try {
                val scanResults = intent.getScanResults()
                Log.d(TAG, "getScanResults(): $scanResults")
            } catch (exception: Exception) {
                Log.e(TAG, "Data: ${intent.extras?.dumpBundle()}", exception)
            } finally {
                pendingResult.finish()
            }
        }
    }

    private fun Intent.getScanResults(): List<ScanResult> {
        val data =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, ScanResult::class.java)
            } else {
                getParcelableArrayListExtra<ScanResult>(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)
            }

        return data ?: emptyList()
    }

    fun Bundle.dumpBundle(): String =
        keySet().joinToString { key ->
            "  $key: ${getParcelable<Parcelable>(key) as? BluetoothDevice?}"
        }

    companion object {
        /**
         * Android 12 and up need an explicit mutability flag, and FLAG_MUTABLE lets the system add
         * the scan results to the intent it delivers.
         */
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0

        private val TAG = ScanResultReceiver::class.simpleName
    }
}

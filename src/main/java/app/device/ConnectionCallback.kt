package app.device

import android.bluetooth.le.ScanResult
import app.strike.ChirpScanResult
import com.welie.blessed.BluetoothCentralManagerCallback
import com.welie.blessed.BluetoothPeripheral
import device.message.DeviceScanResult

/**
 * The device manager's callback for its BLE central manager: each trap device the running scan
 * discovers is handed to the scan's channel (DeviceManager.scanJob, set by StartScanJob) as a
 * connect request, a C20 (advertising C20Device's service) or else an A24.
 */
class ConnectionCallback(private val manager: DeviceManager) : BluetoothCentralManagerCallback() {
    override fun onDiscoveredPeripheral(peripheral: BluetoothPeripheral, scanResult: ScanResult) {
        val request = if (C20Device.scanFilter.matches(scanResult)) DeviceScanResult(scanResult) else ChirpScanResult(scanResult)
        manager.scanJob?.trySend(request)
    }
}

package app.device

import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import app.strike.ChirpScanResult
import com.welie.blessed.BluetoothCentralManagerCallback
import com.welie.blessed.BluetoothPeripheral
import com.welie.blessed.HciStatus
import device.message.DeviceScanResult
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The device manager's callback for its BLE central manager: each trap device the running scan
 * discovers is handed to the scan's channel (DeviceManager.scanJob, set by StartScanJob) as a
 * connect request, a C20 (advertising C20Device's service) or else an A24; a known device whose
 * connection drops is marked disconnected, and asked to connect again 4 s after a transient failure;
 * connected again, it is set up as a connect does (its answers notified, its state Connected).
 */
class ConnectionCallback(private val manager: DeviceManager) : BluetoothCentralManagerCallback() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onDiscoveredPeripheral(peripheral: BluetoothPeripheral, scanResult: ScanResult) {
        val request = if (C20Device.scanFilter.matches(scanResult)) DeviceScanResult(scanResult) else ChirpScanResult(scanResult)
        manager.scanJob?.trySend(request)
    }

    override fun onConnectedPeripheral(peripheral: BluetoothPeripheral) {
        val device = manager.devicesFlow.value.firstOrNull { it.peripheral.address == peripheral.address } ?: return
        manager.scope.launch { device.readDeviceState() }
    }

    override fun onDisconnectedPeripheral(peripheral: BluetoothPeripheral, status: HciStatus) {
        Timber.d("Disconnected from peripheral: %s", peripheral.address)
        val device = manager.devicesFlow.value.firstOrNull { it.peripheral.address == peripheral.address } ?: return
        device.markDisconnected()
        manager.logs.write("DeviceManager", "Disconnected from device: %s (%s)".format(peripheral.address, device.serial), mapOf())
        manager.logs.write("DeviceManager", "Disconnection reason $status", mapOf())
        val transient = arrayOf(HciStatus.CONNECTION_TIMEOUT, HciStatus.PAGE_TIMEOUT, HciStatus.CONNECTION_REJECTED_LIMITED_RESOURCES,
            HciStatus.CONNECTION_ACCEPT_TIMEOUT_EXCEEDED, HciStatus.ERROR)
        if (status in transient) handler.postDelayed(AutoConnectRunnable(device, manager), 4000L)
    }
}

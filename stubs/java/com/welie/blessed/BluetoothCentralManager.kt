// Stand-in for the 'blessed' BLE library (com.welie.blessed, by Weliem; no registry serves it):
// BluetoothCentralManager, BluetoothCentralManagerCallback and BluetoothPeripheral, with only the
// members the app's compiled files call. It is a device seam: it keeps what it is given (the
// context, the callback, the callback handler and one peripheral per address) and reaches devices
// through android.bluetooth (the adapter's remote devices, its LE scanner and a peripheral's GATT).
package com.welie.blessed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler

class BluetoothCentralManager(
    val context: Context,
    val callback: BluetoothCentralManagerCallback,
    val callbackHandler: Handler,
) {
    private val adapter: BluetoothAdapter =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /** One peripheral object per device address, as the library keeps them. */
    private val peripherals = HashMap<String, BluetoothPeripheral>()

    /** The mode the next scan runs in. */
    private var scanMode: ScanMode = ScanMode.LOW_LATENCY

    private var scanning = false

    /** The callback this manager scans with on the adapter's LE scanner: each result goes to [callback]. */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val peripheral = getPeripheral(result.device.address)
            callbackHandler.post { callback.onDiscoveredPeripheral(peripheral, result) }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            results.forEach { onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, it) }
        }

        override fun onScanFailed(errorCode: Int) {
            scanning = false
        }
    }

    /** The peripheral for [peripheralAddress], made from the adapter's remote device on first use. */
    fun getPeripheral(peripheralAddress: String): BluetoothPeripheral = synchronized(peripherals) {
        peripherals.getOrPut(peripheralAddress) { BluetoothPeripheral(adapter.getRemoteDevice(peripheralAddress), context, callback, callbackHandler) }
    }

    /** Whether this manager's LE scan is running. */
    fun isScanning(): Boolean = scanning

    /** Sets the mode of the scans started from now on. */
    fun setScanMode(scanMode: ScanMode) {
        this.scanMode = scanMode
    }

    /** Starts an LE scan for devices matching any of [filters], in the set scan mode. */
    fun scanForPeripheralsUsingFilters(filters: List<ScanFilter>) {
        val scanner = adapter.bluetoothLeScanner ?: return
        val settings = ScanSettings.Builder().setScanMode(scanMode.value).build()
        scanner.startScan(filters, settings, scanCallback)
        scanning = true
    }

    /** Connects the peripheral, reporting its GATT events to [peripheralCallback]. */
    fun connectPeripheral(peripheral: BluetoothPeripheral, peripheralCallback: BluetoothPeripheralCallback) {
        peripheral.connect(peripheralCallback, false)
    }

    /** Connects the peripheral whenever it comes in range, reporting to [peripheralCallback]. */
    fun autoConnectPeripheral(peripheral: BluetoothPeripheral, peripheralCallback: BluetoothPeripheralCallback) {
        peripheral.connect(peripheralCallback, true)
    }

    /** Disconnects the peripheral's GATT connection, if it has one, and closes it. */
    fun cancelConnection(peripheral: BluetoothPeripheral) {
        val gatt = peripheral.gatt ?: return
        peripheral.gatt = null
        gatt.disconnect()
        gatt.close()
        peripheral.disconnected()
    }

    /** Stops this manager's LE scan on the adapter. */
    fun stopScan() {
        adapter.bluetoothLeScanner?.stopScan(scanCallback)
        scanning = false
    }
}

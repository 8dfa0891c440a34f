// Stand-in for the 'blessed' BLE library (com.welie.blessed, by Weliem; no registry serves it):
// BluetoothCentralManager, BluetoothCentralManagerCallback and BluetoothPeripheral, with only the
// members the app's compiled files call. It is a device seam: it keeps what it is given (the
// context, the callback, the callback handler and one peripheral per address) and reaches devices
// through android.bluetooth (the adapter's remote devices, its LE scanner and a peripheral's GATT).
package com.welie.blessed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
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

    /** The callback this manager scans with on the adapter's LE scanner. */
    private val scanCallback = object : ScanCallback() {}

    /** The peripheral for [peripheralAddress], made from the adapter's remote device on first use. */
    fun getPeripheral(peripheralAddress: String): BluetoothPeripheral = synchronized(peripherals) {
        peripherals.getOrPut(peripheralAddress) { BluetoothPeripheral(adapter.getRemoteDevice(peripheralAddress)) }
    }

    /** Disconnects the peripheral's GATT connection, if it has one, and closes it. */
    fun cancelConnection(peripheral: BluetoothPeripheral) {
        val gatt = peripheral.gatt ?: return
        peripheral.gatt = null
        gatt.disconnect()
        gatt.close()
    }

    /** Stops this manager's LE scan on the adapter. */
    fun stopScan() {
        adapter.bluetoothLeScanner?.stopScan(scanCallback)
    }
}

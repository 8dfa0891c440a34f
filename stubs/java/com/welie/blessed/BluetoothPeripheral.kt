// Stand-in for the 'blessed' BLE library's BluetoothPeripheral (see BluetoothCentralManager.kt): one
// remote device, keeping its android.bluetooth device and its GATT connection while it has one.
package com.welie.blessed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt

class BluetoothPeripheral internal constructor(val device: BluetoothDevice) {
    /** The GATT connection to the device, null while it is not connected. */
    internal var gatt: BluetoothGatt? = null
}

// Stand-in for the 'blessed' BLE library's BluetoothPeripheralCallback (see
// BluetoothCentralManager.kt): what a peripheral reports of its GATT connection; every method does
// nothing unless the app's callback overrides it.
package com.welie.blessed

import android.bluetooth.BluetoothGattCharacteristic

abstract class BluetoothPeripheralCallback {
    open fun onServicesDiscovered(peripheral: BluetoothPeripheral) {}

    open fun onNotificationStateUpdate(peripheral: BluetoothPeripheral, characteristic: BluetoothGattCharacteristic, status: GattStatus) {}

    /** A read answered, or a notification arrived, with the characteristic's [value]. */
    open fun onCharacteristicUpdate(peripheral: BluetoothPeripheral, value: ByteArray, characteristic: BluetoothGattCharacteristic, status: GattStatus) {}

    open fun onCharacteristicWrite(peripheral: BluetoothPeripheral, value: ByteArray, characteristic: BluetoothGattCharacteristic, status: GattStatus) {}

    open fun onMtuChanged(peripheral: BluetoothPeripheral, mtu: Int, status: GattStatus) {}
}

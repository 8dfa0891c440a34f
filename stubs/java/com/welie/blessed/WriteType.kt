// Stand-in for the 'blessed' BLE library's WriteType (see BluetoothCentralManager.kt): how a
// characteristic is written, as android.bluetooth's write type and the property it needs.
package com.welie.blessed

import android.bluetooth.BluetoothGattCharacteristic

enum class WriteType(val writeType: Int, val property: Int) {
    WITH_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BluetoothGattCharacteristic.PROPERTY_WRITE),
    WITHOUT_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE),
    SIGNED(BluetoothGattCharacteristic.WRITE_TYPE_SIGNED, BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE),
}

// Stand-in for the 'blessed' BLE library's WriteType (see BluetoothCentralManager.kt): how a
// characteristic is written, as android.bluetooth's write type.
package com.welie.blessed

import android.bluetooth.BluetoothGattCharacteristic

enum class WriteType(val writeType: Int) {
    WITH_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT),
}

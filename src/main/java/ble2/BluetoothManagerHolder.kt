/*
 * Holds one BluetoothManager as a read-only property and nothing else.
 */
package ble2

import android.bluetooth.BluetoothManager

class BluetoothManagerHolder(val manager: BluetoothManager) {
    private companion object {
        private val TAG = BluetoothManagerHolder::class.simpleName
    }
}

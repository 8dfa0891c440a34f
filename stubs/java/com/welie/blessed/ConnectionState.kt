// Stand-in for the 'blessed' BLE library's ConnectionState (see BluetoothCentralManager.kt): a
// peripheral's connection state, as android.bluetooth's profile state.
package com.welie.blessed

import android.bluetooth.BluetoothProfile

enum class ConnectionState(val value: Int) {
    DISCONNECTED(BluetoothProfile.STATE_DISCONNECTED),
    CONNECTING(BluetoothProfile.STATE_CONNECTING),
    CONNECTED(BluetoothProfile.STATE_CONNECTED),
    DISCONNECTING(BluetoothProfile.STATE_DISCONNECTING);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ConnectionState = values().firstOrNull { it.value == value } ?: DISCONNECTED
    }
}

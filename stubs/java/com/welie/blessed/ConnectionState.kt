// Stand-in for the 'blessed' BLE library's ConnectionState (see BluetoothCentralManager.kt): a
// peripheral's connection state.
package com.welie.blessed

enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}

// Stand-in for the 'blessed' BLE library's BluetoothCentralManagerCallback (see
// BluetoothCentralManager.kt): the callback class the app's central-manager callback extends; every
// method does nothing unless the app's callback overrides it.
package com.welie.blessed

import android.bluetooth.le.ScanResult

abstract class BluetoothCentralManagerCallback {
    open fun onConnectedPeripheral(peripheral: BluetoothPeripheral) {}

    open fun onConnectionFailed(peripheral: BluetoothPeripheral, status: HciStatus) {}

    open fun onDisconnectedPeripheral(peripheral: BluetoothPeripheral, status: HciStatus) {}

    open fun onDiscoveredPeripheral(peripheral: BluetoothPeripheral, scanResult: ScanResult) {}
}

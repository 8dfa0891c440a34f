// Stand-in for the 'blessed' BLE library's BluetoothCentralManagerCallback (see
// BluetoothCentralManager.kt): the callback class the app's central-manager callback extends.
package com.welie.blessed

abstract class BluetoothCentralManagerCallback

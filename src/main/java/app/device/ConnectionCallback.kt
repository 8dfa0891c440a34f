package app.device

import com.welie.blessed.BluetoothCentralManagerCallback

/**
 * The device manager's callback for its BLE central manager.
 */
class ConnectionCallback(private val manager: DeviceManager) : BluetoothCentralManagerCallback()

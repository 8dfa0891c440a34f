package app.device

import com.welie.blessed.BluetoothPeripheral

/**
 * A trap device the device manager has connected or is connecting, known by its serial.
 */
interface DeviceConnection {
    val serial: String

    /** The BLE peripheral the central manager connects and disconnects. */
    val peripheral: BluetoothPeripheral
}

package app.device

import com.welie.blessed.BluetoothPeripheral
import kotlinx.coroutines.flow.StateFlow

/**
 * A trap device the device manager has connected or is connecting, known by its serial.
 */
interface DeviceConnection {
    val serial: String

    /** The BLE peripheral the central manager connects and disconnects. */
    val peripheral: BluetoothPeripheral

    /** The device's connection and sync state. */
    val stateFlow: StateFlow<ConnectionState>
}

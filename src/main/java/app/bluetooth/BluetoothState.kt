package app.bluetooth

/**
 * Whether the device's Bluetooth adapter is on; a device without an adapter counts as off.
 */
enum class BluetoothState {
    ON,
    OFF,
}

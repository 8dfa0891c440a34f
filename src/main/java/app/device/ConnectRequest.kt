package app.device

import android.bluetooth.le.ScanResult

/**
 * A scanned trap device that can be connected: the scan result it came from and what it
 * advertises. A C20 (device.message.DeviceScanResult) reads its serial from its manufacturer data
 * as [address]; an A24 (app.strike.ChirpScanResult) from its service UUIDs as [displayId]. Each
 * overrides its own members, and the other's members read those.
 */
interface ConnectRequest {
    val result: ScanResult

    /** The device's serial as it advertises it (hex). */
    val serial: String get() = serial()

    fun serial(): String = address

    val address: String get() = displayId()

    fun displayId(): String = address

    fun isChirp(): Boolean = false

    fun isActivated(): Boolean

    fun hasStrikes(): Boolean = hasStrikesAvailable()

    fun hasStrikesAvailable(): Boolean = hasStrikes()

    /** An A24 advertises no discoverable flag, so its advertisement counts as discoverable. */
    fun isDiscoverable(): Boolean = true
}

package app.device

/**
 * What a connected device reports about itself: its firmware version and the status shown for it.
 */
interface DeviceInfo {
    val firmwareVersion: String
    val status: ValueStatus

    /** The firmware version, as DeviceRefresher stores it with a new trap. */
    fun version(): String = firmwareVersion
}

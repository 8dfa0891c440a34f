package app.device

/**
 * State of the device manager's BLE scan: Idle, or the kind of scan running.
 */
enum class TrapsViewModel {
    Idle,
    /** A low-latency (high power) scan, taken under the scan mutex. */
    LOW_LATENCY,
    /** A balanced or low power scan, taken under the scan mutex. */
    BALANCED,
    /** A low-latency scan started without the scan mutex. */
    Unlocked,
}

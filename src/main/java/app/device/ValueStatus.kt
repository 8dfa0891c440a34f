package app.device

/**
 * The status a device's data shows, in the order DeviceData gives them priority.
 */
enum class ValueStatus {
    HasError,
    Charging,
    Charged,
    HasKill,
    TrayOpen,
    Set,
}

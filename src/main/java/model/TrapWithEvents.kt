package model

/**
 * A trap together with its strikes, gas changes and lure changes, and the battery and firmware
 * state shown for it.
 */
interface TrapWithEvents : Trap {
    val strikes: List<Strike>
    val gasChanges: List<GasChange>
    val lureChanges: List<LureChange>
    val batteryStatus: BatteryStatus
    val latestFirmwareVersion: String
}

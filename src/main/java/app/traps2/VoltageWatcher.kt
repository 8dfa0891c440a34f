package app.traps2

import app.device.DeviceData
import app.device.DeviceInfo
import app.device.StrikerData
import model.BatteryStatus

/** Sorts a device's reported battery into low or good; charging and full-enough levels are good. */
enum class VoltageWatcher {
    LOW,
    GOOD,
    ;

    companion object {
        /** Null while the device has reported no battery (no data yet, or an unknown level). */
        fun identify(data: DeviceInfo?): VoltageWatcher? {
            val battery = when (data) {
                is DeviceData -> data.batteryStatus
                is StrikerData -> data.batteryStatus
                else -> null
            }
            return when (battery) {
                BatteryStatus.Low, BatteryStatus.Empty -> LOW
                null, BatteryStatus.Unknown -> null
                else -> GOOD
            }
        }
    }
}

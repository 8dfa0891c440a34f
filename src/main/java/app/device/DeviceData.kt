/*
 * Holds one trap's reported properties, where each default (empty text, epoch time, -1 battery,
 * NO_DATA states) stands for a value not yet received. Two derived summaries, battery status and
 * overall status, each test conditions in a fixed priority order, so the first match wins.
 */
package app.device

import device.message.ActivationState
import device.message.ChargingState
import device.message.ConnectionState
import device.message.DetectionState
import device.message.LidState
import java.time.Instant
import model.BatteryStatus

/** The collected properties of a single trap. */
data class DeviceData(
    val id: Long = 0,
    val serial: String = "",
    val updatedAt: Instant = Instant.EPOCH,
    val strikeCount: Int = 0,
    override val firmwareVersion: String = "",
    val batteryLevel: Int = -1,
    val deviceState: ActivationState = ActivationState.NO_DATA,
    val killState: DetectionState = DetectionState.NO_DATA,
    val trayState: LidState = LidState.NO_DATA,
    val chargeState: ChargingState = ChargingState.NO_DATA,
    val usbState: ConnectionState = ConnectionState.NO_DATA,
) : DeviceInfo {
    /** Get the [BatteryStatus] of this device. */
    val batteryStatus: BatteryStatus
        get() = when {
            // -1 means no battery level is known
            batteryLevel == -1 -> BatteryStatus.Unknown
            // Charging is checked before any level, so a charging trap reports Charging even at
            // level 3.
            chargeState == ChargingState.CHARGING -> BatteryStatus.Charging
            // not charging and usb connected -> charged
            chargeState == ChargingState.NOT_CHARGING && usbState == ConnectionState.CONNECTED -> BatteryStatus.Charged
            // Levels are compared as unsigned values
            batteryLevel.toUInt() >= 85U -> BatteryStatus.Full
            // Thresholds are lower bounds tested top-down, e.g. level 44 fails 85 and 45, then
            // matches 15 and gives Ok.
            batteryLevel.toUInt() >= 45U -> BatteryStatus.Good
            batteryLevel.toUInt() >= 15U -> BatteryStatus.Ok
            // Levels 0 to 4 fall through to Empty.
            batteryLevel.toUInt() >= 5U -> BatteryStatus.Low
            else -> BatteryStatus.Empty
        }

    /**
     * Priority runs error, charging, charged, kill, open tray; e.g. a charging trap with a
     * detected kill reports Charging, not HasKill.
     */
    override val status: ValueStatus
        get() = when {
            deviceState == ActivationState.ERROR -> ValueStatus.HasError
            chargeState == ChargingState.CHARGING -> ValueStatus.Charging
            // not charging and usb connected -> charged
            chargeState == ChargingState.NOT_CHARGING && usbState == ConnectionState.CONNECTED -> ValueStatus.Charged
            killState == DetectionState.DETECTED -> ValueStatus.HasKill
            trayState == LidState.OPEN -> ValueStatus.TrayOpen
            else -> ValueStatus.Set
        }

    /**
     * Lists every constructor property in declaration order, under the label Data.
     */
    override fun toString(): String =
        "Data(id=$id, serial=$serial, updatedAt=$updatedAt, strikeCount=$strikeCount, " +
            "firmwareVersion=$firmwareVersion, batteryLevel=$batteryLevel, deviceState=$deviceState, " +
            "killState=$killState, trayState=$trayState, chargeState=$chargeState, usbState=$usbState)"
}

/*
 * Groups the device's reported time, state values and strike count into one response.
 */
package device.message

data class DeviceStateResponse(
	val time: Int,
	val deviceState: ActivationState,
	val killState: DetectionState,
	val trayState: LidState,
	val batteryState: BatteryLevel,
	val chargeState: ChargingState,
	val usbState: ConnectionState,
	val strikeCount: UInt
) : BaseResponse()

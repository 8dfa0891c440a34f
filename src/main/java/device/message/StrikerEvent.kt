package device.message

// Any async event from the device that initiated a rewind or strike
data class StrikerEvent(
	val time: Int,
	val count: Int,
	val source: TriggerSource,
	val triggerNumber: Int,

	val fireTime: Int,
	val rewindTime: Int,
	var peakFireCurrent: UShort = 0u,
	var peakRewindCurrent: UShort = 0u,
	var backdriveTime: Int = -1
) : BaseResponse()

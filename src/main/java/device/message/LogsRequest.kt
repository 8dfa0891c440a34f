package device.message

import io.sentry.config.a_2
import java.time.Instant

/**
 * Log query over a time range, filtered by a set of log flags.
 */
data class LogsRequest private constructor(val startTime: Instant, val endTime: Instant, val flagList: List<LogFlag>) : PacketData {
	// The end of the requested range is the moment the request is created
	constructor(startTime: Instant, flagList: List<LogFlag>) : this(startTime, Instant.now(), flagList)

	override val lengthCode: Byte = 0x40
	override val flags: Byte = 0x00

	/**
	 * Each flag sets the bit of its ordinal, so two flags with ordinals 0 and 2 give 0b101; reduce
	 * throws on an empty list.
	 */
	override val payload: ByteArray get() = a_2.j(startTime.epochSecond.toInt()) + a_2.j(endTime.epochSecond.toInt()) + a_2.i(flagList.map { (1 shl it.ordinal) }.reduce { a, b ->
		a or b
	})

	override fun toString(): String = "LogsRequest(startTime=$startTime, endTime=$endTime, flags=$flagList)"
}

/*
 * Builds a logs request packet covering a time range and a set of log flags.
 */
package device.message

import packet.PacketBytes
import java.time.Instant

data class LogsRequest private constructor(val startTime: Instant, val endTime: Instant, val flagList: List<LogFlag>) : PacketData {
	// The end of the requested range is the moment the request is created
	constructor(startTime: Instant, flagList: List<LogFlag>) : this(startTime, Instant.now(), flagList)

	override fun getLengthCode(): Byte = 0x40
	override fun getFlags(): Byte = 0x00

	/**
	 * The start and end are written as epoch seconds truncated to Int, then a bitmask with bit n
	 * set for each flag of ordinal n. For example, ordinals 0 and 2 give 0x05. flagList must not
	 * be empty, because reduce throws on an empty list.
	 */
	override fun getPayload(): ByteArray = PacketBytes.intToBytes(startTime.epochSecond.toInt()) + PacketBytes.intToBytes(endTime.epochSecond.toInt()) + PacketBytes.lowByteToBytes(flagList.map { (1 shl it.ordinal) }.reduce { a, b ->
		a or b
	})

	override fun toString(): String = "LogsRequest(startTime=$startTime, endTime=$endTime, flags=$flagList)"
}

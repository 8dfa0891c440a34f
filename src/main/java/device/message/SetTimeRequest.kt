package device.message

import io.sentry.config.a_2
import java.time.Instant

data class SetTimeRequest(val time: Instant) : PacketData {
	override val lengthCode: Byte = 0x04
	override val flags: Byte = 0x02

	/**
	 * Epoch seconds are cut to Int, so times past 2038 overflow.
	 */
	override val payload: ByteArray get() = a_2.j(time.epochSecond.toInt())
}

/*
 * Encodes a time-setting packet whose payload is the instant's epoch seconds, truncated to Int.
 */
package device.message

import packet.PacketBytes
import java.time.Instant

data class SetTimeRequest(val time: Instant) : PacketData {
	override fun getLengthCode(): Byte = 0x04
	override fun getFlags(): Byte = 0x02

	override fun getPayload(): ByteArray = PacketBytes.intToBytes(time.epochSecond.toInt())
}

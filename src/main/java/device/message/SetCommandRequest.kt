/*
 * Encodes a command as a packet whose payload is the command code written as an int.
 */
package device.message

import packet.PacketBytes

data class SetCommandRequest(val command: Command) : PacketData {
	override fun getLengthCode(): Byte = 0x12
	override fun getFlags(): Byte = 0x02

	/**
	 * A null code yields an empty payload.
	 */
	override fun getPayload(): ByteArray = command.code?.let { PacketBytes.intToBytes(it.toInt()) } ?: byteArrayOf()
}

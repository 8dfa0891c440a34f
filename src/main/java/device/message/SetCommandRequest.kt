package device.message

import io.sentry.config.a_2

data class SetCommandRequest(val command: Command) : PacketData {
	override val lengthCode: Byte = 0x12
	override val flags: Byte = 0x02

	/**
	 * A command without a code sends an empty payload.
	 */
	override val payload: ByteArray get() = command.code?.let { a_2.j(it.toInt()) } ?: byteArrayOf()
}

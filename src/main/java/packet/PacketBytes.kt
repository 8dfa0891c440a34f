package packet

/**
 * Byte conversions for the trap device's packets. Multi-byte values go least significant byte
 * first (little-endian), as the device's ARM firmware lays them out.
 */
object PacketBytes {

	/**
	 * Four bytes, low byte first: 0x01020304 gives [4, 3, 2, 1].
	 */
	@JvmStatic
	fun intToBytes(value: Int): ByteArray = byteArrayOf(
		value.toByte(),
		(value ushr 8).toByte(),
		(value ushr 16).toByte(),
		(value ushr 24).toByte()
	)

	/**
	 * A single byte holding the low 8 bits of the value, for bit masks such as log flags;
	 * higher bits are dropped.
	 */
	@JvmStatic
	fun lowByteToBytes(value: Int): ByteArray = byteArrayOf(value.toByte())

	/**
	 * Two bytes, low byte first: 0x0102 gives [2, 1].
	 */
	@JvmStatic
	fun uShortToBytes(value: UShort): ByteArray {
		val bits = value.toInt()
		return byteArrayOf(bits.toByte(), (bits ushr 8).toByte())
	}

	/**
	 * Reads four bytes from offset, low byte first; the array needs at least offset + 4 bytes.
	 */
	@JvmStatic
	fun readInt(offset: Int, bytes: ByteArray): Int =
		(bytes[offset].toInt() and 0xff) or
			((bytes[offset + 1].toInt() and 0xff) shl 8) or
			((bytes[offset + 2].toInt() and 0xff) shl 16) or
			((bytes[offset + 3].toInt() and 0xff) shl 24)

	/**
	 * Reads two bytes from offset, low byte first; the array needs at least offset + 2 bytes.
	 */
	@JvmStatic
	fun readUShort(offset: Int, bytes: ByteArray): UShort =
		((bytes[offset].toInt() and 0xff) or ((bytes[offset + 1].toInt() and 0xff) shl 8)).toUShort()

	/**
	 * Two lower-case hex digits per byte with no separator, for logs: [0x0A, 0xFF] gives "0aff".
	 */
	@JvmStatic
	fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
}

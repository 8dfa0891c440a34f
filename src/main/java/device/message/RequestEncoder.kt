package device.message

import app.device.DeviceLogger
import packet.PacketBytes

/**
 * Frames the requests the app writes to a C20's UART RX characteristic. One write carries one
 * packet, laid out as [PacketData] describes it: the flags byte, then the length code, then the
 * payload (multi-byte values low byte first, as [PacketBytes] writes them). A bare [Command] goes
 * as its [SetCommandRequest]. [decode] reads a notification of the same layout back into a packet.
 */
class RequestEncoder(private val logger: DeviceLogger) {

    fun encode(request: DeviceRequest): ByteArray {
        val packet = if (request is Command) SetCommandRequest(request) else request as PacketData
        val payload = packet.payload
        val bytes = byteArrayOf(packet.flags, packet.lengthCode) + payload
        logger.log(
            "C20ENC", "Encoded %s".format(request), mapOf(
                "flags" to PacketBytes.toHex(byteArrayOf(packet.flags)),
                "code" to PacketBytes.toHex(byteArrayOf(packet.lengthCode)),
                "payloadSize" to payload.size.toString()
            )
        )
        return bytes
    }

    /**
     * A packet the device sent: its flags byte, its length code and the rest as the payload. A
     * notification shorter than the two header bytes is not a packet and gives null.
     */
    fun decode(bytes: ByteArray): PacketData? {
        if (bytes.size < 2) {
            logger.log("C20ENC", "Dropped a notification of ${bytes.size} bytes", mapOf("data" to PacketBytes.toHex(bytes)))
            return null
        }
        return ReceivedPacket(bytes[0], bytes[1], bytes.copyOfRange(2, bytes.size))
    }

    /** A packet read from a UART notification. */
    class ReceivedPacket(private val flags: Byte, private val lengthCode: Byte, private val payload: ByteArray) : PacketData {
        override fun getFlags(): Byte = flags
        override fun getLengthCode(): Byte = lengthCode
        override fun getPayload(): ByteArray = payload

        override fun toString(): String =
            "ReceivedPacket(flags=${PacketBytes.toHex(byteArrayOf(flags))}, code=${PacketBytes.toHex(byteArrayOf(lengthCode))}, payload=${PacketBytes.toHex(payload)})"
    }
}

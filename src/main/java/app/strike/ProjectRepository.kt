package app.strike

import bluetooth.BluetoothRepository

/**
 * The Chirp device's repository over the Bluetooth repository and the scan configuration; its
 * companion decodes the little-endian numbers the device sends (least significant byte first, as
 * ChirpGatt writes the time and reads the kill record).
 */
class ProjectRepository(
    val bluetoothRepository: BluetoothRepository,
    val scanConfig: StrikeScanConfig,
) {
    companion object {
        /**
         * The companion's one instance (Kotlin's INSTANCE of the decoders), which the
         * component reads before it builds the repository.
         */
        @JvmStatic
        val value: Companion
            get() = this

        /** The first two bytes as an unsigned 16-bit number, least significant byte first. */
        fun decodeUShort(bytes: ByteArray): UShort {
            val low = bytes[0].toUByte().toInt()
            val high = bytes[1].toUByte().toInt()
            return ((high shl 8) or low).toUShort()
        }

        /** The bytes as a 32-bit number, least significant byte first; 04 03 02 01 is 0x01020304. */
        fun decodeInt(bytes: List<Byte>): Int =
            bytes.foldRight(0) { byte, value -> (value shl 8) or byte.toUByte().toInt() }
    }
}

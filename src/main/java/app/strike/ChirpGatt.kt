/*
 * Reads, writes and observes characteristics on a connected GATT link, finding each by the service
 * and characteristic UUID strings held in the profile. Every public method goes through one of
 * three private helpers, which resolve the characteristic in the discovered services and hand it
 * to the connection. Values are decoded by ProjectRepository helpers or by parseKillData. A
 * service or characteristic missing from the list ends in a NullPointerException from the !!
 * operators.
 */
package app.strike

import android.bluetooth.BluetoothGattService
import app.device.GattConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.time.Instant
import java.util.UUID

/** Wrapper around a connected GATT with our known services. */
class ChirpGatt(
    private val connection: GattConnection,
    private val profile: StrikeScanConfig,
    private val services: List<BluetoothGattService>,
) {

    /** Writes the reset command. */
    suspend fun sendReset() = writeByte(0x00)

    /** Writes the start command of the profile. */
    suspend fun sendStart() = writeByte(profile.startCommand)

    /** Call onto the underlying connection to terminate. */
    fun disconnect() = connection.disconnect()

    fun observeChirpCounter(): Flow<UShort> =
        observeCharacteristic(profile.chirpService, profile.chirpCounterCharacteristic)
            .map { ProjectRepository.decodeUShort(it) }

    fun observeKillEvents(): Flow<ChirpKillData> =
        observeCharacteristic(profile.killService, profile.killEventCharacteristic).map { parseKillData(it) }

    fun observeTrapCounter(): Flow<UShort> =
        observeCharacteristic(profile.killService, profile.trapCounterCharacteristic)
            .map { ProjectRepository.decodeUShort(it) }

    /**
     * Returns the raw bytes of the state characteristic, undecoded, as a list.
     */
    suspend fun readBytes() = readCharacteristic(profile.commandService, profile.stateCharacteristic).toList()

    suspend fun readChirpCounter() =
        ProjectRepository.decodeUShort(readCharacteristic(profile.chirpService, profile.chirpCounterCharacteristic))

    suspend fun readTrapCounter() =
        ProjectRepository.decodeUShort(readCharacteristic(profile.killService, profile.trapCounterCharacteristic))

    suspend fun readKillData(): ChirpKillData =
        parseKillData(readCharacteristic(profile.killService, profile.killDataCharacteristic))

    suspend fun readKillNumber() =
        ProjectRepository.decodeUShort(readCharacteristic(profile.killService, profile.killNumberCharacteristic))

    /** Write the time as minutes since the epoch, 4 bytes with the least significant first. */
    suspend fun writeTime(time: Instant) {
        // Integer division drops partial minutes, and toUInt keeps the low 32 bits; for example
        // 90,000 ms becomes 1 minute.
        val minutes = (time.toEpochMilli() / 60000).toUInt()
        // Each shift brings the next byte down, and toByte keeps only the low 8 bits, giving
        // little-endian order: 0x01020304 becomes 04 03 02 01.
        val bytes = listOf(minutes, minutes shr 8, minutes shr 16, minutes shr 24)
            .map(UInt::toByte).toByteArray()
        writeCharacteristic(profile.timeService, profile.timeCharacteristic, bytes)
    }

    /**
     * sendReset and sendStart both route through here as a one-byte write to the command
     * characteristic.
     */
    suspend fun writeByte(byte: Byte) =
        writeCharacteristic(profile.commandService, profile.commandCharacteristic, byteArrayOf(byte))

    /** Parses the 12 byte kill record; the kill number is stored least significant byte first. */
    private fun parseKillData(bytes: ByteArray): ChirpKillData {
        // Any length other than 12 is rejected with an IllegalStateException that carries no
        // message.
        if (bytes.size != 12) throw IllegalStateException()
        val peakLevel = bytes.slice(0..0).single().toUByte()
        val trapId = ProjectRepository.decodeInt(bytes.slice(1..4))
        val temperature = bytes.slice(5..5).single()
        // Bytes 6..9 hold minutes; multiplying by the Long literal 60L converts them to seconds in
        // Long arithmetic.
        val time = Instant.ofEpochSecond(ProjectRepository.decodeInt(bytes.slice(6..9)) * 60L)
        val killNumberBytes = bytes.slice(10..11)
        // Converting through toUByte first keeps the bytes in 0..255 rather than sign-extending;
        // for bytes 0x34 and 0x12 the result is 0x1234, or 4660.
        val low = killNumberBytes[0].toUByte().toUShort()
        val high = killNumberBytes[1].toUByte().toUShort()
        return ChirpKillData(
            peakLevel = peakLevel,
            trapId = trapId,
            temperature = temperature,
            time = time,
            killNumber = (high.toInt() shl 8).toUShort() or low,
        )
    }

    private fun observeCharacteristic(service: String, characteristic: String) =
        connection.observe(services.findService(service).getCharacteristic(characteristic.toUUID())!!)

    private suspend fun writeCharacteristic(service: String, characteristic: String, value: ByteArray) {
        connection.write(services.findService(service).getCharacteristic(characteristic.toUUID())!!, value)
    }

    private suspend fun readCharacteristic(service: String, characteristic: String): ByteArray =
        connection.read(services.findService(service).getCharacteristic(characteristic.toUUID())!!)

    private fun String.toUUID() = UUID.fromString(this)
    /**
     * Takes the first service whose UUID matches the parsed string.
     */
    private fun List<BluetoothGattService>.findService(uuid: String): BluetoothGattService {
        val id = uuid.toUUID()
        return firstOrNull { it.uuid == id }!!
    }
}

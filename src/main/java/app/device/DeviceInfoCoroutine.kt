/*
 * Runs a query sequence against a strike device: it writes control byte 0x05, takes the kill count
 * from the first characteristic-read result on the device's result flow, and writes that count to
 * the display characteristic. It then reads the kill data, parses it into an event marked as a
 * test, emits it on the device's event flow and returns it. A failure of the first write or of the
 * final read ends the sequence at once with a failed Result.
 */
package app.device

import com.welie.blessed.WriteType
import packet.PacketBytes
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull

class DeviceInfoCoroutine(private val device: StrikeDevice) {
    suspend operator fun invoke(): Result<StrikeEvent> {
        val writeType = WriteType.WITH_RESPONSE

        // Step 1: Request the current kill count.
        device
            .writeCharacteristic(
                StrikeDevice.strikeServiceUUID,
                StrikeDevice.deviceControlUUID,
                byteArrayOf(0x05),
                writeType
            )
            .also { result ->
                result.exceptionOrNull()?.let { ex ->
                    return Result.failure(ex)
                }
            }

        val killCount =
            device
                .characteristicResults
                .filterIsInstance<CallbackResult.OnCharacteristicRead>()
                .firstOrNull() as CallbackResult.OnCharacteristicRead

        // Decodes an unsigned short starting at offset 0 of the read value.
        val kills = PacketBytes.readUShort(0, killCount.value)

        // Step 2: Write kill count for display
        device
            .writeCharacteristic(
                StrikeDevice.killServiceHeaderUuid,
                StrikeDevice.killDisplayedUuid,
                PacketBytes.uShortToBytes(kills),
                writeType
            )

        val readRequest = device.readCharacteristic(
            StrikeDevice.killServiceHeaderUuid,
            StrikeDevice.killDataUuid
        )
        readRequest
            .exceptionOrNull()
            ?.let { ex ->
                return Result.failure(ex)
            }

        val eventData = device.parseStrikeEvent(readRequest.getOrThrow())
        // The parsed fields are kept, and only the type is replaced before the event is emitted
        // and returned.
        val event = eventData.copy(type = StrikeType2.Test)
        device.strikeEvents.emit(event)

        return Result.success(event)
    }
}

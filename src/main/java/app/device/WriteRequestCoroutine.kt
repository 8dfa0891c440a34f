/*
 * Writes an optional kill value and then control byte 0x02 to a strike device, and schedules a
 * disconnect one second later. A failed write returns a failed Result at once, skipping the later
 * write and the disconnect.
 */
package app.device

import com.welie.blessed.WriteType
import packet.PacketBytes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WriteRequestCoroutine(
    private val request: UShort?,
    private val device: StrikeDevice
) {
    /**
     * Returns success as soon as the disconnect is scheduled; the disconnect runs later in the
     * given scope, so cancelling that scope first also cancels it.
     */
    suspend operator fun invoke(scope: CoroutineScope): Result<Unit> {
        val writeType = WriteType.WITH_RESPONSE

        // Write the value if provided
        request?.let {
            val result = device.writeCharacteristic(
                StrikeDevice.killServiceHeaderUuid,
                StrikeDevice.killReadUuid,
                PacketBytes.uShortToBytes(it),
                writeType
            )

            result.exceptionOrNull()?.let { ex ->
                return Result.failure(ex)
            }
        }

        // Always write control byte 0x02
        val result = device.writeCharacteristic(
            StrikeDevice.strikeServiceUUID,
            StrikeDevice.deviceControlUUID,
            byteArrayOf(0x02),
            writeType
        )

        result.exceptionOrNull()?.let { ex ->
            return Result.failure(ex)
        }

        // Wait a second then disconnect
        scope.launch {
            delay(1000L)
            device.connection.cancelConnection()
        }

        return Result.success(Unit)
    }
}

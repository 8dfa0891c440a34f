/*
 * Asks the C20 for its stored history from a start time with the given flags, then gathers the
 * replies. Replies are read from the parent's response channel only after the encoded request has
 * been written successfully.
 */
package app.device

import com.welie.blessed.WriteType
import device.message.LogsRequest
import java.time.Instant
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.toList

public class HistoryReader(
    private val start: Instant,
    private val flags: List<String>,
    private val parent: C20Device
) : Activator<Result<List<BytePacketBuilder>>>() {
    /**
     * Downloads the history events stored on the C20 device
     */
    override suspend fun start(): Result<List<BytePacketBuilder>> {
        val request = LogsRequest(start, flags)
        val writeResult = parent.writeCharacteristicAndAwait(
            C20Device.NORDIC_UART_SERVICE,
            C20Device.NORDIC_UART_RX_CHARACTERISTIC,
            parent.requestEncoder.encode(request),
            WriteType.WITH_RESPONSE
        )

        // A failed write ends here, so no responses are awaited.
        writeResult.exceptionOrNull()?.let {
            return Result.failure(it)
        }

        // toList waits until the response flow completes, keeping only packets whose companion
        // byte is LOG_RESPONSE.
        val events: List<BytePacketBuilder> = parent.responseChannel
            .filterIsInstance<BytePacketBuilder>()
            .filter { it.getCompanionByte() == LOG_RESPONSE }
            .toList()

        parent.logger.log(
            "C20", "Read ${events.size} history events", mapOf(
                "flags" to flags.joinToString()
            )
        )
        // An empty list is still a success.
        return Result.success(events)
    }
}

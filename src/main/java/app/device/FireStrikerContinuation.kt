/*
 * Sends the FIRE command and turns the next device response into a StrikeEvent, or returns the
 * send failure.
 */
package app.device

import kotlinx.coroutines.flow.first
import device.message.Command
import device.message.StrikerEvent

internal suspend fun C20Device.fireStriker(): Result<StrikeEvent> {
    // A failed send returns at once, so responses is never awaited.
    sendCommand(Command.FIRE).onFailure { return Result.failure(it) }

    // first() suspends until responses emits, then casts that first item to StrikerEvent.
    val event = responses
        .first() as StrikerEvent

    return Result.success(
        toStrikeEvent(event)
    )
}

/*
 * Turns each channel receive result into a downstream emission, and its Boolean result tells a
 * select loop whether to keep going.
 */
package app.traps

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.flow.FlowCollector

class StrikeCollector<T>(
    val downstream: FlowCollector<T>
) : suspend (ChannelResult<T>) -> Boolean {
    // Forwards received values; returns false once the channel is closed
    override suspend fun invoke(result: ChannelResult<T>): Boolean {
        result.onSuccess { downstream.emit(it) }.onClosed {
            // A channel closed with a cause rethrows that cause instead of ending quietly.
            it?.let { error -> throw error }
            return false
        }
        return true
    }
}

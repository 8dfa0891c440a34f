/*
 * Collects a flow into a downstream collector while enforcing a time limit between values. The
 * flow is produced into a channel in the caller's scope, and a whileSelect loop races each receive
 * against a timer. StrikeCollector ends the loop when the channel closes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.traps

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.whileSelect

class TimedCollector<T>(
    val timeout: Duration,
    val flow: Flow<T>
) : suspend (CoroutineScope, FlowCollector<T>) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, downstream: FlowCollector<T>) {
        // A zero or negative timeout fails before the flow is ever started.
        if (timeout <= Duration.ZERO) throw TimeoutCancellationException("Timed out immediately", null)
        // With a rendezvous channel, the producer suspends until each value is taken, so no
        // backlog builds up ahead of the timer.
        val values = flow.buffer(Channel.RENDEZVOUS).produceIn(scope)
        // Each value must arrive within the timeout, otherwise the collection fails
        whileSelect {
            values.onReceiveCatching(StrikeCollector(downstream))
            // The timer restarts on every loop pass, so with a 5 s timeout, values arriving 3 s
            // apart never time out.
            onTimeout(timeout) {
                throw TimeoutCancellationException("Timed out waiting for $timeout", null)
            }
        }
    }
}

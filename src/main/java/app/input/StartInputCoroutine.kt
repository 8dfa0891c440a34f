/*
 * Runs a frame callback on the frame clock taken from the coroutine context. Then, if the owner
 * returns an event flow, it collects it into a FlowDispatcher for the session.
 */
package app.input

import app.lambdas2.StateFlows
import app.sequence.SwitchFunction1
import app.traps.ChunkSink
import app.traps.FlowDispatcher
import kotlin.coroutines.coroutineContext

suspend fun startInputCoroutine(owner: EmptyRecord, inputSession: ConnectionRecord) {
    StateFlows.frameClock(coroutineContext).withFrame(SwitchFunction1(2, InputConsumer.LONG_CONSUMER))
    // A non-null flow that is not a ChunkSink fails the cast.
    owner.eventFlow()?.also { sink ->
        (sink as ChunkSink).collect(FlowDispatcher(inputSession, 3))
    }
}

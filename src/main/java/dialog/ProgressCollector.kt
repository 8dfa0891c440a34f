/*
 * Passes the status record's channel to the source as a flow. After the source returns, it checks
 * that the flow reached completion and throws IllegalStateException if it did not.
 */
package dialog

import e.Batch

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion

class ProgressCollector(
    private val source: suspend (Flow<Batch>) -> Unit,
    private val owner: StatusRecord,
) {
    suspend operator fun invoke(channel: CoroutineScope) {
        val collected = Ref.BooleanRef()
        source(
            owner.channel.consumeAsFlow().onCompletion {
                collected.element = true
            }
        )
        check(collected.element) { "You must collect the progress flow" }
    }
}

/*
 * Forwards back-gesture callbacks to a shared holder of the current StatusRecord, which carries a
 * progress event channel and a predictive-back flag. A gesture start cancels any earlier record
 * and opens a predictive one. Progress events go into its channel. A press closes the channel, and
 * a cancel cancels the record.
 */
package dialog

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

import kotlin.jvm.internal.Ref

import e.Batch
import e.CounterRecord

class DialogBackHandler(
    enabled: Boolean,
    private val holder: Ref.ObjectRef<StatusRecord?>,
    private val content: CoroutineScope,
    private val flow: MutableState<suspend (Flow<Batch>) -> Unit>,
) : CounterRecord(enabled) {
    override fun onBackCancelled() {
        val status = holder.element
        status?.cancel()

        val current = holder.element
        current?.isPredictiveBack = false
    }

    override fun onBackPressed() {
        val status = holder.element
        // Only a record that was not started by a predictive gesture is cancelled and dropped. As
        // a result, a press after a gesture start closes that same record's channel.
        val stale = if (status != null && !status.isPredictiveBack) holder else null
        stale?.element?.cancel()
        if (stale != null) stale.element = null

        if (this.holder.element == null) {
            this.holder.element = StatusRecord(content, false, flow.value)
        }

        val current = holder.element
        current?.channel?.close(null)

        val last = holder.element
        last?.isPredictiveBack = false
    }

    override fun onBackProgressed(event: Batch) {
        super.onBackProgressed(event)
        val status = holder.element
        status?.channel?.trySend(event)
    }

    override fun onBackStarted(event: Batch) {
        super.onBackStarted(event)
        val status = holder.element
        status?.cancel()
        holder.element = StatusRecord(content, true, flow.value)
    }
}

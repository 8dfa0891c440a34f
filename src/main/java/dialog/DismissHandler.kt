/*
 * Copies dismissOnBack into the back handler's enabled flag, then calls its onEnabledChanged
 * listener, if one is set, before any cleanup of the held status.
 */
package dialog

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

class DismissHandler(
    private val callback: DialogBackHandler,
    private val dismissOnBack: Boolean,
    private val holder: Ref.ObjectRef<StatusRecord?>,
) {
    suspend operator fun invoke(channel: CoroutineScope) {
        callback.isEnabled = dismissOnBack

        callback.onEnabledChanged?.invoke()

        // a disabled handler closes and drops the pending status
        if (!dismissOnBack) {
            val status = holder.element
            status?.channel?.close(null)
            holder.element = null
        }
    }
}

package app.lambdas

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.coroutineScope

// Press handler: while the target is enabled and has an interaction source,
// runs the press interaction in a new coroutine scope.
// Kind 0 captures a ClickTarget, kind 1 a SelectableNode.
class PressGestureSuspendLambda(
    private val owner: Target,
    private val kind: Int
) : suspend (PressGestureScope, Offset) -> Unit {

    // scope = press gesture scope, offset = press position
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        // Kind only selects the cast. Any kind other than 0 expects a SelectableNode, and a
        // mismatched owner throws ClassCastException.
        val target: Target = when (kind) {
            0 -> owner as ClickTarget
            else -> owner as SelectableNode
        }
        // Nothing runs while disabled or with no pending callback. coroutineScope suspends until
        // the press interaction finishes.
        if (target.enabled) {
            val callback = target.pendingCallback
            if (callback != null) {
                coroutineScope(PressInteractionLambda(scope, offset, callback, target))
            }
        }
    }
}

package app.lambdas

import androidx.compose.ui.geometry.Offset

// Kinds:
//   0 = onTap
//   1 = onDoubleTap
//   2 = onLongPress (only while enabled)

class OnTapCallbackLambda(
    private val owner: SelectableNode,
    private val kind: Int
) : Function1<Offset, Unit> {

    // p1 = tap position (unused)
    override fun invoke(p1: Offset) {
        // A null onTap or onDoubleTap is skipped. Only long press checks enabled, and any kind
        // above 1 acts as long press.
        when (kind) {
            0 -> owner.onTap?.invoke()

            1 -> owner.onDoubleTap?.invoke()

            else -> if (owner.enabled) owner.onLongPress()
        }
    }
}

/*
 * Renders one of two battery composables, chosen by a tag that the secondary constructors set: the
 * image lambda constructor stores 0 and gives BatteryStatusBadge, while the ConnectionState
 * constructor stores 1 and gives BatteryStatusRow.
 */
package app.trap2

import androidx.compose.runtime.Composable
import app.device.BatteryStatus
import app.device.ConnectionState

/**
 * int3 holds either the lambda or the ConnectionState, and invoke casts it back by tag, so the tag
 * and the payload must always be set together.
 */
class ComposeWrapper private constructor(
    private val int: Int,
    private val state: BatteryStatus,
    private val modifier: Int,
    private val animate: Boolean,
    private val int3: Any,
    private val int4: Int
) {
    constructor(
        state: BatteryStatus,
        modifier: Int,
        animate: Boolean,
        image: () -> Unit,
        modifier2: Int
    ) : this(0, state, modifier, animate, image, modifier2)
    
    constructor(
        context: ConnectionState,
        state: BatteryStatus,
        modifier: Int,
        animate: Boolean,
        modifier2: Int
    ) : this(1, state, modifier, animate, context, modifier2)

    @Composable
    operator fun invoke() = when (int) {
        0 -> BatteryStatusBadge(
            state = state,
            badge1Size = modifier,
            animateBadge1 = animate,
            modifier = int3 as () -> Unit
        )
        else -> BatteryStatusRow(
            status = int3 as ConnectionState,
            trapBattery = state,
            trapBatterySize = modifier,
            animateCharging = animate
        )
    }
}

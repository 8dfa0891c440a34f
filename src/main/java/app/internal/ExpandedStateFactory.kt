/*
 * Defers creating a CollapsibleState: the five constructor values are captured once and passed
 * unchanged on every invoke, so each call returns a new state with identical settings.
 */
package app.internal

import kotlin.jvm.internal.Lambda
import units.ScreenDensity

/**
 * Creates a [CollapsibleState] from the captured arguments.
 */
class ExpandedStateFactory(
    @JvmField val skipPartiallyExpanded: Boolean,
    @JvmField val density: ScreenDensity,
    @JvmField val initialValue: CollapsibleValue,
    @JvmField val confirmValueChange: (CollapsibleValue) -> Boolean,
    @JvmField val skipHiddenState: Boolean,
) : Lambda<CollapsibleState>(0), Function0<CollapsibleState> {

    override fun invoke(): CollapsibleState {
        return CollapsibleState(skipPartiallyExpanded, density, initialValue, confirmValueChange, skipHiddenState)
    }
}

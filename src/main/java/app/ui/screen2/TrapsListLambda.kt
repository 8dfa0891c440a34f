/*
 * Wraps a call to UiHelpers.ProjectDetails as a two-argument function, forwarding the stored
 * animation and mode states, the door count, the data list and three callbacks.
 */
package app.ui.screen2

import app.ui.util.UiHelpers

class TrapsListLambda(
    val enablePulsatingAnimation: Boolean,
    val isInProgressMode: Boolean,
    val doorOpenCount: Int,
    val data: List<Any?>?,
    val onItemClick: () -> Unit,
    val onFilterChange: (Any?) -> Unit,
    val onStartDismiss: () -> Unit,
    val flag1: Int,
    val flag2: Int
) : Function2<a0.o_2, Int, Unit> {
    override fun invoke(composer: a0.o_2, flags: Int) {
        // Only flag1 gets bit 0 set and goes through a0.e_2.d0; flag2 is passed as stored, and the
        // flags argument of invoke is ignored.
        UiHelpers.ProjectDetails(
            enablePulsatingAnimation = enablePulsatingAnimation,
            isInProgressMode = isInProgressMode,
            doorOpenCount = doorOpenCount,
            data = data,
            onItemClick = onItemClick,
            onFilterChange = onFilterChange,
            onStartDismiss = onStartDismiss,
            composer = composer,
            flags1 = a0.e_2.d0(flag1 or 1),
            flags2 = flag2
        )
    }
}

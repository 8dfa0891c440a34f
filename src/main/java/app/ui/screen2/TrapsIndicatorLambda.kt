/*
 * Wraps a call to UiHelpers.ActionRow with the stored progress state, trap count and click
 * handler.
 */
package app.ui.screen2

import app.ui.util.UiHelpers

class TrapsIndicatorLambda(
    val isProgress: Boolean,
    val trapCount: Int,
    val onClickTrap: () -> Unit,
    val flags: Int
) : Function2<a0.o_2, Int, Unit> {
    /**
     * The second argument is unused; ActionRow receives the stored flags with bit 0 set (4 becomes
     * 5) after a0.e_2.d0.
     */
    override fun invoke(composer: a0.o_2, unusedFlag2: Int) {
        UiHelpers.ActionRow(
            isProgress = isProgress,
            trapCount = trapCount,
            onClickTrap = onClickTrap,
            composer = composer,
            flags = a0.e_2.d0(flags or 1)
        )
    }
}

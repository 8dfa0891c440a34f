/*
 * Wraps a call to StrikeApi.TrapsContent as a two-argument function, forwarding its stored
 * arguments with the given composer.
 */
package app.ui.screen2

import app.ui.content.StrikeApi

class TrapsContentLambda(
    val enablePulsatingAnimation: Boolean,
    val isInProgressMode: Boolean,
    val projectData: List<*>,
    val onClickContainer: () -> Unit,
    val onClickClear: (Any?) -> Unit,
    val onClickFilters: () -> Unit,
    val flags: Int
) : Function2<a0.o_2, Int, Unit> {
    override fun invoke(composer: a0.o_2, flags: Int) {
        // The flags argument of invoke is ignored; the stored flags get bit 0 set (6 becomes 7)
        // and pass through a0.e_2.d0 first.
        StrikeApi.TrapsContent(
            enablePulsatingAnimation = enablePulsatingAnimation,
            isInProgressMode = isInProgressMode,
            projectData = projectData,
            onClickContainer = onClickContainer,
            onClickClear = onClickClear,
            onClickFilters = onClickFilters,
            composer = composer,
            flags = a0.e_2.d0(this.flags or 1)
        )
    }
}

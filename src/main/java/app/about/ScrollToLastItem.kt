package app.about

import A.I0_2
import kotlinx.coroutines.CoroutineScope
import math.constants.b_2

/**
 * Scrolls by a relative offset, so the result depends on the state's current index rather than on
 * an absolute target.
 */
suspend fun CoroutineScope.ScrollToLastItem(
    state: I0_2,
    items: List<*>
) {
    // Empty items give -1 here, so the offset passed on is negative.
    val lastIndex = items.size - 1
    val currentIndex = state.f()
    // Offset from the state's current index to the last item
    b_2.J(state, lastIndex - currentIndex)
}

/*
 * Sets the status to A24, waits 50 ms, then animates the pager to its second page.
 */
package app.firmware

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend inline fun timedStatusRefresh(pagerState: PagerState, state: MutableState<TrapStatus>) {
    state.value = TrapStatus.A24
    delay(50L)
    pagerState.animateScrollToPage(1)
}

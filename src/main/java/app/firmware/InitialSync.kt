/*
 * Animates the pager to its first page, suspending until the scroll finishes.
 */
package app.firmware

import androidx.compose.foundation.pager.PagerState

internal suspend inline fun initialSync(traps: PagerState) {
    traps.animateScrollToPage(0)
}

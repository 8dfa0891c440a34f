/*
 * Sets the selected tab, then animates the pager to the page at the tab's ordinal.
 */
package app.trap2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

suspend fun selectTabContinuation(
    tab: TrapTab,
    tabController: PagerState,
    selectedTab: MutableState<TrapTab>
) {
    selectedTab.value = tab
    tabController.animateScrollToPage(tab.ordinal)
}

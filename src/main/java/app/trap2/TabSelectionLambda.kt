/*
 * Dispatches a tab click to a coroutine in the given scope. Kind decides how the untyped tab and
 * state are cast: 0 delegates to selectTabContinuation for TrapTab, and any other value handles
 * SelectionOption inline.
 */
package app.trap2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Switches the pager to the chosen tab in the given scope.
 */
class TabSelectionLambda(
    private val scope: CoroutineScope,
    private val controller: PagerState,
    private val selectedTab: MutableState<Any>,
    private val kind: Int // 0 = TrapTab | 1 = SelectionOption
) {
    operator fun invoke(tab: Any) {
        when (kind) {
            0 -> {
                // A tab of the wrong type for kind throws ClassCastException here, before any
                // coroutine is launched.
                val trapTab = tab as TrapTab
                scope.launch {
                    selectTabContinuation(trapTab, controller, selectedTab as MutableState<TrapTab>)
                }
            }

            else -> {
                val option = tab as SelectionOption
                scope.launch {
                    (selectedTab as MutableState<SelectionOption>).value = option
                    controller.animateScrollToPage(option.ordinal)
                }
            }
        }
    }
}

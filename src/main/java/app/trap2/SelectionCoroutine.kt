/*
 * Records the chosen option in shared state first, then suspends while the pager animates to the
 * page at the option's ordinal. As a result, the order of the SelectionOption entries must match
 * the order of the pages.
 */
package app.trap2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

class SelectionCoroutine constructor(
    private val selectedOption: SelectionOption,
    private val target: PagerState,
    private val selectedState: MutableState<SelectionOption>
) {

    suspend fun run() {
        selectedState.value = selectedOption
        target.animateScrollToPage(selectedOption.ordinal)
    }
}

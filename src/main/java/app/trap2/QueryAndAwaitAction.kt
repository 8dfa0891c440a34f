/*
 * Calls the action with the stored query, then suspends until the bottom sheet finishes hiding, so
 * it must run in a coroutine.
 */
package app.trap2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal class QueryAndAwaitAction(
    private val action: Function1<String, Unit>,
    private val query: String,
    private val sheetState: SheetState
) {
    suspend operator fun invoke() {
        action(query)
        sheetState.hide()
    }
}

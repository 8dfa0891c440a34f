/*
 * Hides the bottom sheet, suspending until that completes; callable only from a coroutine.
 */
package app.trap2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal class RepositoryRefreshAction(
    private val sheetState: SheetState
) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}

/*
 * Suspends while the bottom sheet hides, so callers need a coroutine scope.
 */
package app.trap2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal class RepositorySyncAction(
    private val sheetState: SheetState
) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}

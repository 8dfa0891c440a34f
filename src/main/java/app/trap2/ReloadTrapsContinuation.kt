/*
 * Hides the passed sheet and suspends until the hide animation completes.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.trap2

import androidx.compose.material3.SheetState

 suspend fun reloadTrapsContinuation(repository: SheetState) {
    repository.hide()
}

/*
 * Builds the click action for a trap sheet. It launches a coroutine on the given scope that works
 * with the sheet state, and attaches an UpdateDoneCallback carrying showSheet, trapState and the
 * matching kind number, to run once that coroutine ends.
 */
package app.firmware

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import app.traps2.ConnectedTrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class UpdateSheetContentLambda(
    val kind: Int,
    val scope: CoroutineScope,
    val sheetState: SheetState,
    val showSheet: MutableState<Boolean>,
    val trapState: MutableState<ConnectedTrap?>
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val hide = RepositoryFetchSuspend(sheetState)
                // invokeOnCompletion fires on normal completion, failure or cancellation, so the
                // callback runs even if the launched coroutine is cancelled.
                scope.launch(block = hide).invokeOnCompletion(UpdateDoneCallback(showSheet, trapState, 0))
                Unit
            }
            else -> {
                // The kind-1 callback runs only after hiding the sheet has finished or been
                // interrupted.
                val hide = RepositoryLoadSuspend(sheetState)
                scope.launch(block = hide).invokeOnCompletion(UpdateDoneCallback(showSheet, trapState, 1))
                Unit
            }
        }
    }
}

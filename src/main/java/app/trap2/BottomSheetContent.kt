/*
 * Draws trap details in a modal bottom sheet only while the selection state is non-null, and draws
 * nothing when it is null. The selection is cast to LocalStrike, so any other non-null value
 * throws a ClassCastException.
 */
package app.trap2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.about.LaunchActionLambda
import app.internal.FirmwareRepository
import app.local.LocalStrike
import kotlinx.coroutines.CoroutineScope

class BottomSheetContent(
    private val view: MutableState<TrapSelection?>,
    private val ui: ConnectedTrap,
    private val index: CoroutineScope,
    private val source: FirmwareRepository,
    private val client: MutableState<Any?>,
    private val onAction: (LocalStrike) -> Unit
) {
    @Composable
    fun ModalBottomSheetScope.invoke() {
        view.value?.let { current ->
            val levelState = client
            // Both callbacks share the same scope, repository and client state, so they act on one
            // common state.
            TrapDetails(
                type = ui.trap.type,
                selection = current as LocalStrike,
                onLaunchAction = LaunchActionLambda(index, source, levelState, 5),
                onRunSuspend = SheetActionLambda(index, onAction, source, levelState, 2),
                null
            )
        }
    }
}

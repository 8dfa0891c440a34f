/*
 * Starts one status-changing coroutine in the given scope, picked by kind: 0 for the delayed C20
 * update, 1 for stand, 2 for mount and anything else for none. invoke returns at once and does not
 * wait for the coroutine to finish.
 */
package app.firmware

import androidx.compose.runtime.MutableState
import app.addtrap.AddTrapKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchActions(private val kind: Int, private val scope: CoroutineScope, private val callback: (AddTrapKind) -> Unit, private val state: MutableState<ConnectionState>) {
    operator fun invoke() {
        when (kind) {
            0 -> scope.launch { DelayedStateCoroutine(callback, state).invoke() }
            1 -> scope.launch { StandStatusUpdater(callback, state).invoke() }
            2 -> scope.launch { MountStatusUpdater(callback, state).invoke() }
            else -> scope.launch { NoneStatusUpdater(callback, state).invoke() }
        }
    }
}

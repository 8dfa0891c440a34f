/*
 * Sets the connection state to C20, suspends for 50 ms, then reports AddTrapKind.C20. If the
 * coroutine is cancelled during the delay, the callback never runs.
 */
package app.firmware

import androidx.compose.runtime.MutableState
import app.addtrap.AddTrapKind
import kotlinx.coroutines.delay

internal class DelayedStateCoroutine(
    private val callback: (AddTrapKind) -> Unit,
    private val state: MutableState<ConnectionState>
) {
    suspend operator fun invoke() {
        state.value = ConnectionState.C20
        delay(50)
        callback(AddTrapKind.C20)
    }
}

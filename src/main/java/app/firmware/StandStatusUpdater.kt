/*
 * Sets the shared selection to Stand, waits 50 ms, then reports A24WithStand through the callback.
 */
package app.firmware

import androidx.compose.runtime.MutableState
import app.addtrap.AddTrapStatus
import kotlinx.coroutines.delay

internal suspend inline fun standStatusUpdater(onStatusSelected: (AddTrapStatus) -> Unit, top: MutableState<ChunkRecord>) {
    top.value = ChunkRecord.Stand
    delay(50L)
    onStatusSelected.invoke(AddTrapStatus.A24WithStand)
}

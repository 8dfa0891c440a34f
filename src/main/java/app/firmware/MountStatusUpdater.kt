/*
 * Sets the shared selection to Mount, waits 50 ms, then reports A24WithMount through the callback.
 */
package app.firmware

import androidx.compose.runtime.MutableState
import app.addtrap.AddTrapStatus
import kotlinx.coroutines.delay

internal suspend inline fun mountStatusUpdater(onStatusSelected: (AddTrapStatus) -> Unit, top: MutableState<ChunkRecord>) {
    top.value = ChunkRecord.Mount
    delay(50L)
    onStatusSelected.invoke(AddTrapStatus.A24WithMount)
}

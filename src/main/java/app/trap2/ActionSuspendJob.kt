/*
 * Runs the stored action on its stored argument, then calls hide on the repository, strictly in
 * that order.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.trap2

import app.internal.FirmwareRepository
import app.local.LocalStrike

class ActionSuspendJob(
    private val action: (LocalStrike) -> Unit,
    private val param: LocalStrike,
    private val source: FirmwareRepository
) {
    suspend fun run() {
        action(param)
        source.hide()
    }
}

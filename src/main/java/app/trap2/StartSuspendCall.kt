/*
 * Wraps a FirmwareRepository so that each suspend invocation calls its start extension. The
 * coroutine scope passed in is ignored.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.trap2

import app.internal.FirmwareRepository
import app.internal.start
import kotlinx.coroutines.CoroutineScope

internal class `StartSuspendCall`(private val firmwareRepository: `FirmwareRepository`) {
    suspend operator fun invoke(scope: CoroutineScope) {
        this.firmwareRepository.start()
    }
}

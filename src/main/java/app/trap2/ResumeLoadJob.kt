/*
 * Suspending job whose only step is calling hide on the repository.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.trap2

import app.internal.FirmwareRepository

class ResumeLoadJob(
    private val source: FirmwareRepository
) {
    suspend fun run() {
        source.hide()
    }
}

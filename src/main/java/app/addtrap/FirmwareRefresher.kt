/*
 * Refresh only calls the repository's hide; the file opts in to experimental Material3.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.addtrap

import app.internal.FirmwareRepository

class FirmwareRefresher(private val firmwareRepository: FirmwareRepository) {
    suspend fun refresh() {
        firmwareRepository.hide()
    }
}

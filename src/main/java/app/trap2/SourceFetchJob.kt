/*
 * Holds a FirmwareRepository and refreshes it each time run is awaited.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.trap2

import app.internal.FirmwareRepository
import app.internal.refresh

internal class SourceFetchJob(private val source: FirmwareRepository) {
    /**
     * Suspends until refresh returns.
     */
    suspend fun run() {
        source.refresh()
    }
}

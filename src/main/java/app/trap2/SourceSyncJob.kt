/*
 * Refreshes its FirmwareRepository on each run call, the same body as SourceFetchJob.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.trap2

import app.internal.FirmwareRepository
import app.internal.refresh

internal class SourceSyncJob(private val source: FirmwareRepository) {
    suspend fun run() {
        source.refresh()
    }
}

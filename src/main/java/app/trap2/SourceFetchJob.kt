package app.trap2

import app.internal.FirmwareRepository

/**
 * Each run triggers a repository refresh; failures propagate to the caller.
 */
internal class SourceFetchJob(private val source: FirmwareRepository) {
    suspend fun run() {
        source.refresh()
    }
}

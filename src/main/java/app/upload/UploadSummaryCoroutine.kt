/*
 * Runs the whole chunk upload while passing progress updates to the stream. It then logs the total
 * time and average speed, and stops passing updates.
 */
package app.upload

import app.progress.ProgressStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class UploadSummaryCoroutine(
    private val uploader: Uploader,
    private val stream: ProgressStream
) {
    suspend fun run(scope: CoroutineScope) {
        val collector = uploader.progressUpdates
        val jobControl = collector.onEach { update -> stream.onProgress(update) }.launchIn(scope)
        val totalBytes = uploader.data.size
        val startMillis = System.currentTimeMillis()
        uploader.uploadChunks()
        val elapsed = System.currentTimeMillis() - startMillis
        // Bytes per millisecond equals kilobytes per second. The added 1 keeps a 0 ms run from
        // dividing by zero; for example, 2000 bytes in 1 ms gives 1000.
        uploader.logger.info(
            "Upload completed. $totalBytes bytes sent in $elapsed ms with avg speed: ${totalBytes / (elapsed + 1.0f)} kBytes/s"
        )
        jobControl.cancel()
    }
}

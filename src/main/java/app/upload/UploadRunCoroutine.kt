/*
 * Waits for one response on the channel and passes it to the retry handler.
 */
package app.upload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

internal class UploadRunCoroutine(
    private val flowSource: Channel<UploadResponse>,
    private val action: ChunkRetryCoroutine
) {
    suspend fun run(scope: CoroutineScope) {
        val scoped = flowSource.receive()
        action.run(scoped)
    }
}

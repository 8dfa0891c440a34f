/*
 * Drives the upload loop. For each chunk it takes the next item to write, passes it to the
 * uploader together with a new ChunkRetryCoroutine, and queues the chunk that follows. A semaphore
 * caps parallel writes, and each handler returns its permit. The handlers send resends back
 * through the retry queue and signal completion through the third channel.
 */
package app.upload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

internal class UploadFlowCoroutine(
    private val uploader: Uploader
) {
    suspend fun run(scopeArg: CoroutineScope) {
        val failCounts = LinkedHashMap<Int, Int>()
        val writeLock = Mutex()
        val writeJob = Semaphore(uploader.parallelism)
        // Each conflated channel holds only the latest value not yet received.
        val ackQueue = Channel<ChunkRecord>(Channel.CONFLATED)
        val retryQueue = Channel<ChunkRecord>(Channel.CONFLATED)
        val channelRetry = Channel<Unit>(Channel.CONFLATED)
        val beginTime = System.currentTimeMillis()
        val ackHandle = uploader.chunkAt(0)
        ackQueue.send(ackHandle)
        while (true) {
            // One permit is taken per write, and the handler returns it once the response is
            // processed.
            writeJob.acquire()
            // Waits until the uploader's write gate is free again.
            uploader.writeGate.acquire()
            uploader.writeGate.release()
            // A chunk paired with its attempt flag, or null once the upload is complete.
            val next = select<Pair<ChunkRecord, Boolean>?> {
                retryQueue.onReceive { it to false }
                ackQueue.onReceive { it to true }
                channelRetry.onReceive { null }
            }
            if (next == null) {
                writeJob.release()
                return
            }
            val (chunk, firstAttempt) = next
            val handler = ChunkRetryCoroutine(
                writeJob,
                firstAttempt,
                chunk,
                uploader,
                writeLock,
                retryQueue,
                beginTime,
                channelRetry,
                failCounts
            )
            val nextChunk = uploader.writeChunk(chunk, firstAttempt, scopeArg, handler)
            // The next chunk is queued only while it starts inside the data.
            if (nextChunk.offset < uploader.data.size) {
                ackQueue.send(nextChunk)
            }
        }
    }
}

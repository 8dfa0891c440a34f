/*
 * Handles the response to one chunk write by finishing, resending or failing. Lost, rejected and
 * digest errors are rethrown at once. Other failures and short acknowledgements add to a
 * per-offset count, kept in the shared map under the mutex, and queue a chunk on the ack channel.
 * A successful acknowledgement advances the confirmed offset and progress, and signals the retry
 * channel once every byte is acknowledged. Each path that returns normally releases one semaphore
 * permit.
 */
package app.upload

import app.location.LocationRequestRecord
import app.semaphore.ChunkAckException
import app.semaphore.ChunkLostException
import app.semaphore.ChunkNotAckedException
import app.semaphore.ChunkRejectedException
import java.security.DigestException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock

internal class ChunkRetryCoroutine(
    private val job: Semaphore,
    private val firstAttempt: Boolean,
    private val pendingChunk: ChunkRecord,
    private val uploader: Uploader,
    private val mutex: Mutex,
    private val ackChannel: Channel<ChunkRecord>,
    private val startTime: Long,
    private val retryChannel: Channel<Unit>,
    private val counts: MutableMap<Int, Int>
) {
    suspend fun run(response: UploadResponse) {
        // A ChunkResult or a failed status gives the Throwable used by the retry path below; a
        // successful status returns before it.
        val failure: Throwable = when (val result = response) {
            is ChunkResult -> {
                val err = result.error
                when {
                    // These three errors skip retry counting and go straight to the caller.
                    err is ChunkLostException -> throw err
                    err is ChunkRejectedException -> throw err
                    err is DigestException -> throw err
                    err is ChunkNotAckedException -> {
                        val confirmedOffset = uploader.confirmedOffset
                        // A confirmed offset past this chunk's start is taken to mean the chunk
                        // arrived, so it is not resent; for example, 8192 for a chunk at 4096.
                        if (confirmedOffset > pendingChunk.offset) {
                            uploader.logger.warn(
                                "A notification for chunk with offset=${pendingChunk.offset} was lost, but the chunk was ack-ed by later chunk (confirmed offset=$confirmedOffset)"
                            )
                            job.release()
                            return
                        } else {
                            uploader.logger.warn(
                                "A notification for chunk with offset=${pendingChunk.offset} was lost, current offset: $confirmedOffset"
                            )
                        }
                    }
                }
                // Any other error, including a not-acked chunk with no later confirmation, falls
                // through to the retry path.
                err
            }
            is StatusRecord -> {
                if (result.status.isSuccess()) {
                    val ackedChunk = result.ack
                    // On a resend, an acknowledged offset short of this chunk's end means bytes
                    // are still missing. For example, a 1024-byte chunk at 4096 expects 5120, so a
                    // received 4096 leads to a resend from 4096.
                    if (!firstAttempt && ackedChunk.off < pendingChunk.offset + pendingChunk.data.size) {
                        uploader.logger.warn(
                            "Chunk with offset ${pendingChunk.offset} has been lost (expected offset=${pendingChunk.offset + pendingChunk.data.size}, received=${ackedChunk.off})"
                        )
                        val offset: Int
                        val fails = mutex.withLock {
                            offset = pendingChunk.offset
                            val fails = (counts[offset] ?: 0) + 1
                            counts[offset] = fails
                            fails
                        }
                        // The same chunk may be resent at most four times.
                        if (fails >= 5) {
                            throw ChunkAckException("Chunk with offset $offset has not been acknowledged too many times")
                        }
                        ackChannel.send(uploader.chunkAt(ackedChunk.off))
                        job.release()
                        return
                    }
                    // The first chunk's acknowledgement first records a zero-byte event stamped
                    // with the upload start time.
                    if (pendingChunk.offset == 0 && ackedChunk.off == pendingChunk.data.size) {
                        uploader.progressEvents.value = ProgressEvent(0, uploader.data.size, startTime)
                    }
                    val confirmed = uploader.confirmedOffset
                    // Progress only moves forward, so a late acknowledgement never lowers the
                    // confirmed offset.
                    if (confirmed < ackedChunk.off) {
                        uploader.progressEvents.value =
                            ProgressEvent(ackedChunk.off, uploader.data.size, System.currentTimeMillis())
                        uploader.confirmedOffset = ackedChunk.off
                    }
                    if (ackedChunk.off == uploader.data.size) {
                        // Every byte has been acknowledged.
                        retryChannel.send(Unit)
                    }
                    job.release()
                    return
                }
                // A failed status becomes a failure that carries the status text, and it is
                // retried like a write error.
                LocationRequestRecord("Request resulted in error response ${result.status}")
            }
        }
        uploader.logger.warn("Uploader write failure for chunk with offset=${pendingChunk.offset}: $failure")
        val offset: Int
        // This count is shared with the short-acknowledgement path, so both kinds of failure add
        // up toward the same limit.
        val fails = mutex.withLock {
            offset = pendingChunk.offset
            val fails = (counts[offset] ?: 0) + 1
            counts[offset] = fails
            fails
        }
        // The fifth counted failure rethrows instead of resending.
        if (fails >= 5) {
            throw failure
        } else {
            val retryChunk = uploader.chunkAt(offset)
            ackChannel.send(retryChunk)
        }
        job.release()
    }
}

/*
 * Reads the codec's source until it returns -1, then finishes input through endOfInput. Later
 * reads return -1 without touching the source.
 */
package app.http.chunked

import app.http.codec.TypeDescriptor
import okio.Buffer
import java.io.IOException

/**
 * Reads the body until the underlying source is exhausted.
 */
class UnknownLengthSource(codec: TypeDescriptor) : AbstractSource(codec) {
    var endReached: Boolean = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        when {
            byteCount < 0L -> throw IllegalArgumentException("byteCount < 0: $byteCount")
            closed -> throw IllegalStateException("closed")
            endReached -> return -1L
        }

        val read = super.read(sink, byteCount)
        if (read == -1L) {
            endReached = true
            // Setting endReached keeps close from calling endOfInput a second time.
            endOfInput()
            return -1L
        }

        return read
    }

    @Throws(IOException::class)
    override fun close() {
        when {
            closed -> return
            // Closing before the end still runs endOfInput, which advances the codec.
            !endReached -> endOfInput()
        }

        closed = true
    }
}

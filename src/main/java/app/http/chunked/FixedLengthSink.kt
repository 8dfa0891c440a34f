/*
 * Passes body bytes unchanged to the codec's sink, with no framing. Close writes nothing: it only
 * detaches the timeout and sets the codec to state 3. Unlike the chunked sink, flush and close
 * here are not synchronized.
 */
package app.http.chunked

import app.http.codec.TypeDescriptor
import okio.Buffer
import okio.ForwardingTimeout
import okio.Sink
import okio.Timeout
import java.io.IOException

/**
 * Writes the body straight to the codec's sink without any framing.
 */
class FixedLengthSink(val codec: TypeDescriptor) : Sink {
    val forwardingTimeout: ForwardingTimeout = ForwardingTimeout(codec.sink.timeout())
    var closed: Boolean = false

    override fun timeout(): Timeout = forwardingTimeout

    @Throws(IOException::class)
    override fun flush() {
        if (closed) return
        codec.sink.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return
        closed = true

        // The delegate is swapped out before it is cleared, so this sink's timeout no longer
        // reaches the codec sink's timeout.
        val delegate = forwardingTimeout.delegate
        forwardingTimeout.delegate = Timeout.NONE
        delegate.clearDeadline()
        delegate.clearTimeout()

        codec.state = 3
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        when {
            closed -> throw IllegalStateException("closed")
            // With 10 bytes buffered, a byteCount of 11 or -1 throws
            // ArrayIndexOutOfBoundsException, while 0 through 10 are written.
            byteCount < 0L || 0L > source.size || source.size < byteCount -> {
                throw ArrayIndexOutOfBoundsException()
            }
        }

        codec.sink.write(source, byteCount)
    }
}

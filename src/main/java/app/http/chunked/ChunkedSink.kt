/*
 * Each non-empty write goes out as one chunk on the codec's sink. Close ends the body once,
 * detaches the timeout and sets the codec to state 3. Writes after close throw, while flush and
 * close do nothing.
 */
package app.http.chunked

import app.http.codec.TypeDescriptor
import okio.Buffer
import okio.ForwardingTimeout
import okio.Sink
import okio.Timeout
import java.io.IOException

/**
 * Writes the body as chunks, each prefixed with its size in hexadecimal.
 */
class ChunkedSink(val codec: TypeDescriptor) : Sink {
    val forwardingTimeout: ForwardingTimeout = ForwardingTimeout(codec.sink.timeout())
    var closed: Boolean = false

    override fun timeout(): Timeout = forwardingTimeout

    @Synchronized
    @Throws(IOException::class)
    override fun flush() {
        if (closed) return
        codec.sink.flush()
    }

    @Synchronized
    @Throws(IOException::class)
    override fun close() {
        if (closed) return
        closed = true
        val sink = codec.sink
        // A zero-size chunk with an empty trailer ends the body, and setting closed first means it
        // is written only once.
        sink.writeUtf8("0\r\n\r\n")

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
            // An empty write is skipped, because a zero-size chunk would be read as the end of the
            // body.
            byteCount == 0L -> return
        }

        val sink = codec.sink
        // Example: 300 bytes give the header 12c, then CRLF, the 300 bytes and a closing CRLF.
        sink.writeHexadecimalUnsignedLong(byteCount)
        sink.writeUtf8("\r\n")
        sink.write(source, byteCount)
        sink.writeUtf8("\r\n")
    }
}

package app.http.chunked

import app.http.codec.TypeDescriptor
import okio.Buffer
import okio.ForwardingTimeout
import okio.Source
import okio.Timeout
import java.io.IOException

/**
 * Base for sources that read the body from the codec's source.
 */
abstract class AbstractSource(val codec: TypeDescriptor) : Source {
    /**
     * Wraps the codec source's timeout so endOfInput can detach it from this body.
     */
    val forwardingTimeout: ForwardingTimeout = ForwardingTimeout(codec.source.timeout())
    var closed: Boolean = false

    override fun timeout(): Timeout = forwardingTimeout

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            return codec.source.read(sink, byteCount)
        } catch (e: IOException) {
            // After an I/O failure, the connection takes no new exchanges and the body is ended
            // before rethrowing.
            codec.connection.noNewExchanges()
            endOfInput()
            throw e
        }
    }

    /**
     * Restores the forwarding timeout's delegate and moves the codec from state 5 to 6. This
     * should be invoked when the end of the body has been reached.
     */
    fun endOfInput() {
        when (codec.state) {
            // Repeated calls after state 6 are no-ops.
            6 -> return
            5 -> {
                val delegate = forwardingTimeout.delegate
                // The delegate is swapped out first, so this body's timeout stops affecting the
                // codec's own timeout.
                forwardingTimeout.delegate = Timeout.NONE
                delegate.clearDeadline()
                delegate.clearTimeout()

                codec.state = 6
            }
            else -> throw IllegalStateException("state: ${codec.state}")
        }
    }
}

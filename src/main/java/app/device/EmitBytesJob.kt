package app.device

class EmitBytesJob(
    private val characteristic: C20Device,
    private val data: ByteArray
) {
    /**
     * Suspends until the flow accepts the chunk, so callers wait on a full buffer.
     */
    suspend fun run() {
        // Emit the bytes into the device's outgoing flow
        characteristic.pendingChunks.emit(data)
    }
}

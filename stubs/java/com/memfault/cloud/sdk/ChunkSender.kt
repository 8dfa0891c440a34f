// Stand-in for Memfault's cloud SDK (com.memfault.cloud:cloud-android, which no registry serves):
// the chunk sender of one device, as the app's C20 connection calls it. It posts a device's chunks
// to its MemfaultCloud under the device serial (which keeps them; nothing is sent) and then runs
// the callback.
package com.memfault.cloud.sdk

class ChunkSender(
    private val memfaultCloud: MemfaultCloud,
    val deviceSerialNumber: String,
) {
    /**
     * As the app's C20 connection makes one: with the app's own chunk queue and the sender's options,
     * both kept; this stand-in posts at once, so it neither queues nor retries.
     */
    constructor(memfaultCloud: MemfaultCloud, deviceSerialNumber: String, chunkQueue: Any, options: ChunkOptions) : this(memfaultCloud, deviceSerialNumber) {
        this.chunkQueue = chunkQueue
        this.options = options
    }

    private var chunkQueue: Any? = null
    private var options: ChunkOptions? = null

    /** Posts the chunks in order; [callback] runs on the cloud's callback executor once they are kept. */
    fun send(chunks: List<ByteArray>, callback: () -> Unit) {
        memfaultCloud.postChunks(deviceSerialNumber, chunks) { callback() }
    }
}

// Stand-in for Memfault's cloud SDK (com.memfault.cloud:cloud-android, which no registry serves):
// MemfaultCloud as the app builds it (the component inlines Builder().setApiKey(key).build(), which
// calls the internal constructor with the main-thread callback executor, a single worker-thread
// executor and the project key). It keeps what it was given: the project key, the two executors and
// the device chunks posted to it (through a chunk sender), per device serial in order; it sends
// nothing.
package com.memfault.cloud.sdk

import java.util.concurrent.Executor

class MemfaultCloud internal constructor(
    internal val mainThreadExecutor: Executor,
    internal val workerThreadExecutor: Executor,
    private val apiKey: String,
) {
    private val uploads = LinkedHashMap<String, MutableList<ByteArray>>()

    /**
     * Posts one device's chunks: they are kept in order under the serial on the worker executor,
     * then [onPosted] runs on the main-thread executor with the number of chunks posted.
     */
    internal fun postChunks(deviceSerial: String, chunks: List<ByteArray>, onPosted: (Int) -> Unit) {
        workerThreadExecutor.execute {
            synchronized(uploads) { uploads.getOrPut(deviceSerial) { mutableListOf() }.addAll(chunks) }
            mainThreadExecutor.execute { onPosted(chunks.size) }
        }
    }

    /** The chunks posted for a device serial, in the order they were posted. */
    fun uploadedChunks(deviceSerial: String): List<ByteArray> =
        synchronized(uploads) { uploads[deviceSerial]?.toList() ?: emptyList() }
}

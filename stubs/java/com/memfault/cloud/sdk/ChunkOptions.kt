// Stand-in for Memfault's cloud SDK (see ChunkSender.kt): a chunk sender's options and their retry
// settings, as the app's C20 connection sets them; kept, not acted on (the stand-in sends nothing).
package com.memfault.cloud.sdk

/** A chunk sender's options: how it backs off and retries a failed upload. */
class ChunkOptions {
    var backoffPolicy: BackoffPolicy? = null
    var retryStrategy: RetryStrategy? = null
}

/** Waits between retries: the first wait, its growth factor and the most retries (-1: no limit). */
class BackoffPolicy(private val initialDelay: Double, private val multiplier: Double, private val maxRetries: Int)

/** When a failed upload is tried again. */
enum class RetryStrategy {
    DEFAULT,
}

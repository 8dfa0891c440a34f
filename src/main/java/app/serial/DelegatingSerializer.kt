/*
 * Serializer with two modes chosen by the constructor. The first holds a wrapped serializer and
 * throws on every use. The second builds its descriptor from an ActionInvoker on first access.
 */
package app.serial

import app.about.ActionInvoker
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

class DelegatingSerializer : KSerializer<Any> {

    // 0: wraps a serializer and supports nothing; 1: lazily builds its descriptor
    val mode: Int

    val value: Any

    constructor(valueDescriptor: KSerializer<*>) {
        mode = 0
        value = valueDescriptor
    }

    constructor() {
        mode = 1
        // PUBLICATION lets concurrent first reads each run the initializer, but all readers then
        // see the one value that was published first.
        value = lazy(LazyThreadSafetyMode.PUBLICATION) { ActionInvoker(this) }
    }

    override val descriptor: SerialDescriptor
        get() = when (mode) {
            0 -> error("unsupported")
            else -> (value as Lazy<*>).value as SerialDescriptor
        }

    override fun serialize(encoder: Encoder, value: Any) {
        when (mode) {
            0 -> error("unsupported")
            else -> {
                // Only resolves the descriptor; nothing is written
                descriptor
                descriptor
            }
        }
    }
}

/*
 * Writes LongArray contents element by element for PrimitiveArrayLikeSerializer, with a shared
 * INSTANCE built on LongSerializer, mirroring IntArraySerializer.
 */
package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder

class LongArraySerializer(elementSerializer: KSerializer<*>) : PrimitiveArrayLikeSerializer(elementSerializer) {
    override fun getSize(array: Any): Int = (array as LongArray).size
    override fun writeElements(encoder: Encoder, content: Any, size: Int) {
        val array = content as LongArray
        // Each element is preceded by a call carrying the descriptor and its index, so the encoder
        // sees positions 0 to size - 1 in order.
        for (index in 0 until size) {
            val element = array[index]
            val descriptor = descriptor
            encoder.j(descriptor, index)
            encoder.n(element)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = LongArraySerializer(LongSerializer)
    }
}

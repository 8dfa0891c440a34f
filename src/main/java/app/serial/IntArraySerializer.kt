/*
 * Writes IntArray contents element by element for PrimitiveArrayLikeSerializer, with a shared
 * INSTANCE built on IntSerializer.
 */
package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder

class IntArraySerializer(elementSerializer: KSerializer<*>) : PrimitiveArrayLikeSerializer(elementSerializer) {
    override fun getSize(array: Any): Int = (array as IntArray).size
    override fun writeElements(encoder: Encoder, content: Any, size: Int) {
        val array = content as IntArray
        // size comes from the caller, and a value larger than the array's length makes
        // array[index] throw.
        for (index in 0 until size) {
            val element = array[index]
            val descriptor = descriptor
            encoder.j(descriptor, index)
            encoder.m(element)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = IntArraySerializer(IntSerializer)
    }
}

/*
 * Serializes a Kotlin Long through a primitive descriptor named "kotlin.Long" of kind LONG.
 * serialize hands the value to the same encoder call that LongArraySerializer makes for each
 * element.
 */
package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

object LongSerializer : KSerializer<Long> {

    @JvmField
    val primitiveDescriptor = PrimitiveSerialDescriptor("kotlin.Long", PrimitiveKind.LONG)

    override val descriptor: SerialDescriptor
        get() = primitiveDescriptor

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.n(value)
    }

}

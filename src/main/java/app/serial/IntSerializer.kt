/*
 * Serializes a Kotlin Int through a primitive descriptor named "kotlin.Int" of kind INT. serialize
 * hands the value to the same encoder call that IntArraySerializer makes for each element.
 */
package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

object IntSerializer : KSerializer<Int> {

    @JvmField
    val primitiveDescriptor = PrimitiveSerialDescriptor("kotlin.Int", PrimitiveKind.INT)

    override val descriptor: SerialDescriptor
        get() = primitiveDescriptor

    override fun serialize(encoder: Encoder, value: Int) {
        encoder.m(value)
    }

}

/*
 * Three computations over a PluginSerialDescriptor, picked by index: its descriptor hash, its
 * child serializers, and its type-parameter descriptors.
 */
package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

class DescriptorLambda(val index: Int, val obj: PluginSerialDescriptor) : Function0<Any?> {

    override fun invoke(): Any? = when (index) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            computeDescriptorHash(obj, obj.typeParameterDescriptors.value as Array<SerialDescriptor>)
        }

        1 -> {
            val serializer = obj.delegatingSerializer
            // Without a delegating serializer, the shared empty array is returned rather than a
            // new allocation.
            if (serializer != null) arrayOf(serializer.value as KSerializer<*>) else EMPTY_SERIALIZERS
        }

        else -> toDescriptorArray(if (obj.delegatingSerializer != null) ArrayList<SerialDescriptor>(0) else null)
    }
}

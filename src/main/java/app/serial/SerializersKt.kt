/*
 * Helper functions for serial descriptors: shared empty arrays, collecting element names, hashing
 * a descriptor's shape, wrapping a serializer under a name, and finding a "serializer" method by
 * reflection.
 */
package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import java.lang.reflect.InvocationTargetException
import java.util.HashSet

val EMPTY_DESCRIPTORS = arrayOf<SerialDescriptor>()

val EMPTY_SERIALIZERS = arrayOf<KSerializer<*>>()

fun descriptorToSet(descriptor: SerialDescriptor): Set<String> {
    if (descriptor is MapKeysProvider) {
        return descriptor.keys()
    }
    // Duplicate element names collapse into one entry, so the set can be smaller than
    // elementsCount.
    val set: MutableSet<String> = HashSet(descriptor.elementsCount)
    for (index in 0 until descriptor.elementsCount) {
        val element = descriptor.getElementName(index)
        set.add(element)
    }
    return set
}

// Combines the serial name, type parameters, element names and element kinds
fun computeDescriptorHash(
    descriptor: SerialDescriptor,
    typeParams: Array<SerialDescriptor>
): Int {
    // Products wrap on Int overflow. With no elements, namingHash and elementHash both stay 1, so
    // the function returns 31 * (31 * result + 1) + 1.
    var result = descriptor.serialName.hashCode() * 31 + typeParams.contentHashCode()
    var namingHash = 1
    for (index in 0 until descriptor.elementsCount) {
        // Hashes each element descriptor's serialName rather than the name returned by
        // getElementName.
        namingHash = 31 * namingHash + descriptor.getElementDescriptor(index).serialName.hashCode()
    }
    var elementHash = 1
    for (index in 0 until descriptor.elementsCount) {
        elementHash = 31 * elementHash + (descriptor.getElementDescriptor(index).kind?.hashCode() ?: 0)
    }
    return 31 * (31 * result + namingHash) + elementHash
}

fun buildNamedDescriptor(serialName: String, elementDescriptor: KSerializer<*>): ContextMenuStatus {
    return ContextMenuStatus(serialName, DelegatingSerializer(elementDescriptor))
}

fun findSerializerByReflection(o: Any, vararg serializers: KSerializer<*>): KSerializer<*>? {
    return try {
        // Builds one KSerializer parameter type per argument, so two serializers look up
        // serializer(KSerializer, KSerializer). getDeclaredMethod finds only methods declared on
        // o's own class.
        val paramTypes = Array(serializers.size) { KSerializer::class.java }
        val method = o.javaClass.getDeclaredMethod("serializer", *paramTypes)
        val result = method.invoke(o, *serializers)
        if (result is KSerializer<*>) result else null
    } catch (e: NoSuchMethodException) {
        null
    } catch (e: InvocationTargetException) {
        // Rethrows with the underlying cause and, when present, its message. With no cause, the
        // original exception is rethrown as is.
        val cause = e.cause ?: throw e
        throw InvocationTargetException(cause, cause.message ?: e.message)
    }
}

fun toDescriptorArray(list: List<SerialDescriptor>?): Array<SerialDescriptor> {
    return if (list == null || list.isEmpty()) {
        EMPTY_DESCRIPTORS
    } else {
        list.toTypedArray()
    }
}

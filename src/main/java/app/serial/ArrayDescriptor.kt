/*
 * Describes an array of one element type as a list-kind serial descriptor, named after the
 * element's serial name with "Array" appended. Every index maps to the same element descriptor, so
 * an encoder can look up any position without per-index state. Equality and hashing both use the
 * element descriptor and the name together.
 */
package app.serial

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import util.Helpers

class ArrayDescriptor(primitive: SerialDescriptor) : SerialDescriptor {

    /**
     * For an element descriptor named "kotlin.Int" this yields "kotlin.IntArray".
     */
    override val serialName: String = primitive.serialName + "Array"

    override val kind: SerialKind
        get() = StructureKind.LIST

    /**
     * A single element entry stands for every array slot, so the getters below accept any
     * non-negative index and throw IllegalArgumentException only for negative ones.
     */
    override val elementsCount: Int
        get() = 1

    override fun getElementName(index: Int): String {
        return index.toString()
    }

    val elementDescriptor: SerialDescriptor = primitive

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        if (index >= 0) {
            return elementDescriptor
        } else {
            throw IllegalArgumentException(Helpers.appendTwo(serialName, " expects only non-negative indices", Helpers.newBuilder("Illegal index ", index, ", ")).toString())
        }
    }

    override fun isElementOptional(index: Int): Boolean {
        if (index >= 0) {
            return false
        }
        throw IllegalArgumentException(Helpers.appendTwo(serialName, " expects only non-negative indices", Helpers.newBuilder("Illegal index ", index, ", ")).toString())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayDescriptor) return false
        return elementDescriptor == other.elementDescriptor && serialName == other.serialName
    }

    override fun hashCode(): Int {
        return elementDescriptor.hashCode() * 31 + serialName.hashCode()
    }

    override fun toString(): String {
        return "${serialName}($elementDescriptor)"
    }
}

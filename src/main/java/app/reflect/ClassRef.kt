/*
 * Pairs a class with its type descriptor. Equality and hashing use only the class, so two refs for
 * one class with different descriptors compare equal.
 */
package app.reflect

import app.type.TypeDescriptor

class ClassRef(
    val clazz: Class<*>,
    val descriptor: TypeDescriptor
) {
    // Resource path of the class file, e.g. "a/b/C.class"
    fun classFilePath(): String {
        return buildString {
            val clazz = clazz
            append(clazz.name.replace('.', '/'))
            append(".class")
        }
    }

    override fun equals(other: Any?): Boolean = other is ClassRef && clazz == other.clazz

    override fun hashCode(): Int = clazz.hashCode()

    override fun toString(): String = ClassRef::class.java.simpleName + ": " + clazz
}

/*
 * Wraps an Event as a TypedItem whose equality and hash follow the wrapped event and whose type is
 * the event's defaultType.
 */
package app.types

import descriptors.Event

class ClassDescriptorType(val classDescriptor: Event) : TypedItem {
    override fun equals(other: Any?) = classDescriptor == (other as? ClassDescriptorType)?.classDescriptor
    override fun hashCode() = classDescriptor.hashCode()
    override fun getType() = classDescriptor.defaultType
    override fun toString() = "Class{${classDescriptor.defaultType}}"
}

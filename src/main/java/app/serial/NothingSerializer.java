/*
 * Serial descriptor for kotlin.Nothing: a single shared instance of kind OBJECT with zero
 * elements, so every per-element query throws IllegalStateException. Equality is identity, and the
 * name and toString text are fixed strings.
 */
package app.serial;

import descriptors.KTypeKind;
import descriptors.KTypeSlot;

public final class NothingSerializer implements KTypeSlot {
    public static final NothingSerializer INSTANCE = new NothingSerializer();

    @Override
    public final int elementsCount() {
        return 0;
    }

    @Override
    public final KTypeSlot getElementDescriptor(int index) {
        // No index is valid because elementsCount is 0, so this throws for any argument, including
        // 0, as do getElementName and isElementOptional.
        throw new IllegalStateException("Descriptor for type `kotlin.Nothing` does not have elements");
    }

    @Override
    public final String getElementName(int index) {
        throw new IllegalStateException("Descriptor for type `kotlin.Nothing` does not have elements");
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public final android.support.v4.media.session.b_2 getKind() {
        return KTypeKind.OBJECT;
    }

    @Override
    public final int hashCode() {
        // The hash combines the OBJECT kind's hash times 31 with a fixed constant, so it depends
        // on nothing in this object and stays the same on every call.
        return KTypeKind.OBJECT.hashCode() * 31 - 1818355776;
    }

    @Override
    public final boolean isElementOptional(int index) {
        throw new IllegalStateException("Descriptor for type `kotlin.Nothing` does not have elements");
    }

    @Override
    public final String serialName() {
        return "kotlin.Nothing";
    }

    @Override
    public final String toString() {
        return "NothingSerialDescriptor";
    }
}

/*
 * Wraps a class reference as a Describable whose text is the class's name, found through
 * ClassLookup by the reference's classId and quoted as Class 'Name'. toString shows the raw
 * reference instead.
 */
package app.meta;

import app.reflect.ClassRef;
import lookup.ClassLookup;
import describing.Describable;
import describing.Marker;

public final class ClassDescriptorText implements Describable {
    public final ClassRef descriptor;

    public ClassDescriptorText(ClassRef descriptor, Marker marker) {
        this.descriptor = descriptor;
    }

    @Override
    public final String describe() {
        return "Class '" + ClassLookup.lookup(this.descriptor.classId).info().name() + "'";
    }

    @Override
    public final String toString() {
        return ClassDescriptorText.class.getSimpleName() + ": " + this.descriptor;
    }
}

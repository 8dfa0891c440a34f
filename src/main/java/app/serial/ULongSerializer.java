/*
 * Serializer whose descriptor is a primitive descriptor named kotlin.ULong, built by
 * PrimitiveDescriptors from LongSerializer.INSTANCE. The static field makes every instance return
 * the same descriptor object.
 */
package app.serial;

import descriptors.KTypeSlot;
import encoding.Encoder;
import serialization.KSerializer;

public final class ULongSerializer implements KSerializer {
    public static final ULongSerializer INSTANCE = new ULongSerializer();
    public static final PrimitiveSerialDescriptor descriptor = PrimitiveDescriptors.buildNamedDescriptor("kotlin.ULong", LongSerializer.INSTANCE);

    @Override
    public final KTypeSlot getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        com.mapbox.maps.extension.style.sources.a_2.s(obj);
        throw null;
    }
}

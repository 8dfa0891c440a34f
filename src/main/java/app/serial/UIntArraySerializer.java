/*
 * Array-like serializer built on PrimitiveArrayLikeSerializer, using UIntSerializer.INSTANCE as
 * its element serializer. The shared INSTANCE is created when the class loads, and the constructor
 * only passes the element serializer to the superclass.
 */
package app.serial;

import encoding.Encoder;
import serialization.KSerializer;

public final class UIntArraySerializer extends PrimitiveArrayLikeSerializer {
    public static final UIntArraySerializer INSTANCE = new UIntArraySerializer(UIntSerializer.INSTANCE);

    public UIntArraySerializer(KSerializer serializer) {
        super(serializer);
    }

    // Body was stripped; the argument is only checked before throwing.
    @Override
    public final int collectionSize(Object obj) {
        com.mapbox.maps.extension.style.sources.a_2.s(obj);
        throw null;
    }

    @Override
    public final void writeContent(Encoder encoder, Object obj, int size) {
        com.mapbox.maps.extension.style.sources.a_2.s(obj);
        throw null;
    }
}

/*
 * Array-like serializer built on PrimitiveArrayLikeSerializer, using UByteSerializer.INSTANCE as
 * its element serializer. The shared INSTANCE is created when the class loads, and the constructor
 * only hands the element serializer to the superclass.
 */
package app.serial;

import encoding.Encoder;
import serialization.KSerializer;

public final class UByteArraySerializer extends PrimitiveArrayLikeSerializer {
    public static final UByteArraySerializer INSTANCE = new UByteArraySerializer(UByteSerializer.INSTANCE);

    public UByteArraySerializer(KSerializer serializer) {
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

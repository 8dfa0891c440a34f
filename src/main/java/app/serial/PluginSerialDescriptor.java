/*
 * Base serial descriptor for a class with elementCount elements. Per-element names, annotations
 * and optional flags live in parallel arrays indexed from 0. Child descriptors, type parameter
 * descriptors and the hash code come from three lazy values that DescriptorInitializer computes
 * when first read. keys() reads the elementIndices map, and toString lists each element after the
 * serial name.
 */
package app.serial;

import descriptors.KTypeKind;
import descriptors.KTypeSlot;
import basics.LazyMode;
import basics.LazyValue;
import app.internal.Appender;
import app.util.CollectionUtils;
import app.util.EmptyMap;
import callbacks.ElementRenderer;
import delegates.LazyKt;
import serialization.KSerializer;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PluginSerialDescriptor implements KTypeSlot, MapKeysProvider {
    public final LazyValue childSerializers;
    public final int elementCount;
    public final List[] elementAnnotations;
    public Map elementIndices;
    public final String[] elementNames;
    public final boolean[] elementOptional;
    public final LazyValue hashCodeValue;
    public final DelegatingSerializer kind;
    public int position;
    public final String serialName;
    public final LazyValue typeParameterDescriptors;

    public PluginSerialDescriptor(String serialName, DelegatingSerializer kind, int elementCount) {
        this.serialName = serialName;
        this.kind = kind;
        this.elementCount = elementCount;
        // -1 lies below every valid element index, 0 to elementCount-1.
        this.position = -1;
        String[] strArr = new String[elementCount];
        for (int i = 0; i < elementCount; i++) {
            // Every slot starts with the placeholder [UNINITIALIZED], which getElementName returns
            // until that slot is overwritten.
            strArr[i] = "[UNINITIALIZED]";
        }
        this.elementNames = strArr;
        int count = this.elementCount;
        // Annotation slots start null and optional flags start false; both arrays are sized once,
        // so elementCount fixes the number of slots.
        this.elementAnnotations = new List[count];
        this.elementOptional = new boolean[count];
        // Starts as the shared empty map, so keys() returns an empty set until this field is
        // replaced.
        this.elementIndices = EmptyMap.EMPTY_MAP;
        // All three lazy values share one mode. The number given to DescriptorInitializer selects
        // what each computes: 1 the child serializers, 2 the type parameter descriptors, 0 the
        // hash code.
        LazyMode lazyMode = LazyMode.PUBLICATION;
        this.childSerializers = LazyKt.lazy(lazyMode, new DescriptorInitializer(this, 1));
        this.typeParameterDescriptors = LazyKt.lazy(lazyMode, new DescriptorInitializer(this, 2));
        this.hashCodeValue = LazyKt.lazy(lazyMode, new DescriptorInitializer(this, 0));
    }

    @Override
    public final String serialName() {
        return this.serialName;
    }

    @Override
    public final Set keys() {
        return this.elementIndices.keySet();
    }

    @Override
    public final int elementsCount() {
        return this.elementCount;
    }

    @Override
    public final String getElementName(int index) {
        return this.elementNames[index];
    }

    @Override
    public KTypeSlot getElementDescriptor(int index) {
        // Reads the index-th serializer from the lazily built child array and returns that
        // serializer's own descriptor.
        return ((KSerializer[]) this.childSerializers.getValue())[index].getDescriptor();
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.elementOptional[index];
    }

    @Override
    public android.support.v4.media.session.b_2 getKind() {
        return KTypeKind.CLASS;
    }

    @Override
    public int hashCode() {
        // The hash comes boxed from the lazy value, which is why it is cast to Number before being
        // read as an int.
        return ((Number) this.hashCodeValue.getValue()).intValue();
    }

    @Override
    public String toString() {
        // Joins one piece of text per element, each made by ElementRenderer, separated by ", ",
        // after the prefix serialName( and before the closing ).
        return CollectionUtils.joinToString(android.support.v4.media.session.b_2.p0(0, this.elementCount), ", ", Appender.append(new StringBuilder(), this.serialName, '('), ")", new ElementRenderer(this, 24), 24);
    }
}

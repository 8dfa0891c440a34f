/*
 * Immutable bundle of ten type-handling options, three of them nested ClassFlags, made by a single
 * constructor in which a bit mask can override arguments. DEFAULT nests a fully defaulted instance
 * as its outer type and as both bounds.
 */
package app.meta;

public final class ClassFlags {
    public static final ClassFlags DEFAULT;
    public final boolean allowDynamic;
    public final boolean allowRaw;
    public final boolean isFlexible;
    public final boolean isNullable;
    public final ClassFlags lowerBound;
    public final ClassFlags outerType;
    public final boolean skipNullable;
    public final boolean skipReflection;
    public final boolean skipUnresolved;
    public final ClassFlags upperBound;

    static {
        // Mask 1023 sets all ten bits, so every argument is overridden: allowRaw, allowDynamic and
        // isNullable end true, the other flags false, and all three references null.
        ClassFlags classFlags = new ClassFlags(false, false, false, false, false, null, false, null, null, false, 1023);
        // Mask 988 is 4+8+16+64+128+256+512, which leaves bits 1, 2 and 32 clear. So allowRaw and
        // allowDynamic stay false and outerType is the instance above. isNullable becomes true and
        // both bounds copy that outerType.
        DEFAULT = new ClassFlags(false, false, false, false, false, classFlags, false, null, null, false, 988);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ClassFlags(boolean allowRaw, boolean allowDynamic, boolean skipNullable, boolean skipReflection, boolean skipUnresolved, ClassFlags outerType, boolean isNullable, ClassFlags upperBound, ClassFlags lowerBound, boolean isFlexible, int mask) {
        allowRaw = (mask & 1) != 0 ? true : allowRaw;
        allowDynamic = (mask & 2) != 0 ? true : allowDynamic;
        skipNullable = (mask & 4) != 0 ? false : skipNullable;
        skipReflection = (mask & 8) != 0 ? false : skipReflection;
        skipUnresolved = (mask & 16) != 0 ? false : skipUnresolved;
        outerType = (mask & 32) != 0 ? null : outerType;
        isNullable = (mask & 64) != 0 ? true : isNullable;
        // Bits 128 and 256 copy outerType after its own mask step has run, so if bit 32 is also
        // set, both bounds become null.
        upperBound = (mask & 128) != 0 ? outerType : upperBound;
        lowerBound = (mask & 256) != 0 ? outerType : lowerBound;
        isFlexible = (mask & 512) != 0 ? false : isFlexible;
        this.allowRaw = allowRaw;
        this.allowDynamic = allowDynamic;
        this.skipNullable = skipNullable;
        this.skipReflection = skipReflection;
        this.skipUnresolved = skipUnresolved;
        this.outerType = outerType;
        this.isNullable = isNullable;
        this.upperBound = upperBound;
        this.lowerBound = lowerBound;
        this.isFlexible = isFlexible;
    }
}

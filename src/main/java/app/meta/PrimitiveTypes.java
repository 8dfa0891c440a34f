/*
 * Base for primitive type references. It holds one shared PrimitiveTypeRef for each of eight
 * primitive kinds and renders any instance as text through TypeText.
 */
package app.meta;

import primitives.PrimitiveKind;

public abstract class PrimitiveTypes {
    /**
     * All eight constants are built when this class is first initialized, each wrapping a
     * different PrimitiveKind.
     */
    public static final PrimitiveTypeRef booleanType = new PrimitiveTypeRef(PrimitiveKind.BOOLEAN);
    public static final PrimitiveTypeRef charType = new PrimitiveTypeRef(PrimitiveKind.CHAR);
    public static final PrimitiveTypeRef byteType = new PrimitiveTypeRef(PrimitiveKind.BYTE);
    public static final PrimitiveTypeRef shortType = new PrimitiveTypeRef(PrimitiveKind.SHORT);
    public static final PrimitiveTypeRef intType = new PrimitiveTypeRef(PrimitiveKind.INT);
    public static final PrimitiveTypeRef floatType = new PrimitiveTypeRef(PrimitiveKind.FLOAT);
    public static final PrimitiveTypeRef longType = new PrimitiveTypeRef(PrimitiveKind.LONG);
    public static final PrimitiveTypeRef doubleType = new PrimitiveTypeRef(PrimitiveKind.DOUBLE);

    @Override
    public final String toString() {
        // toString is final, so every subclass gets its text from TypeText.render, which receives
        // the instance itself.
        return TypeText.render(this);
    }
}

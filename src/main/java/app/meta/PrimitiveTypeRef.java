/*
 * Pairs one PrimitiveKind with the PrimitiveTypes base, whose toString renders it through
 * TypeText.
 */
package app.meta;

import primitives.PrimitiveKind;

public final class PrimitiveTypeRef extends PrimitiveTypes {
    public final PrimitiveKind type;

    public PrimitiveTypeRef(PrimitiveKind primitiveKind) {
        this.type = primitiveKind;
    }
}

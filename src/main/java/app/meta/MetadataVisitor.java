/*
 * Receives links, plain values and type signatures for one entry, can open a child MetadataWriter
 * per identifier, and ends with finish.
 */
package app.meta;

import names.Identifier;
import names.Name;
import signatures.TypeSignature;

public interface MetadataVisitor {
    void finish();

    void writeLink(Identifier identifier, Name name);

    void writeObject(Object value);

    void writeType(TypeSignature typeSignature);

    MetadataWriter visitChild(Identifier identifier);
}

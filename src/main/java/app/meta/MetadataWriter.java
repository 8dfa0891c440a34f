/*
 * Writes field entries, mappings and properties by name, hands out a visitor per field or a nested
 * writer, and ends with close.
 */
package app.meta;

import names.Identifier;
import names.Name;
import signatures.TypeSignature;

public interface MetadataWriter {
    void close();

    void writeFieldEntry(Name name, TypeSignature typeSignature);

    void writeMapping(Name name, Identifier identifier, Name targetName);

    void writeProperty(Name name, Object value);

    MetadataVisitor visitField(Name name);

    MetadataWriter visitNested(Identifier identifier, Name name);
}

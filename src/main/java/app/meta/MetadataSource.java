/*
 * Opens a MetadataWriter for an identifier and member reference, and offers release to end its
 * use.
 */
package app.meta;

import names.Identifier;
import app.reflect.MemberRef;

public interface MetadataSource {
    MetadataWriter open(Identifier identifier, MemberRef memberRef);

    void release();
}

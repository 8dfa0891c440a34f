/*
 * Declares one lookup that resolves an Identifier to a Result.
 */
package core.sources;

import names.Identifier;

public interface TypeResolver {
   Result resolve(Identifier identifier);
}

/*
 * Holds the ClassName constant for kotlin.coroutines.experimental.Continuation.
 */
package core.sources;

import names.ClassName;

public abstract class ContinuationNames {
   public static final ClassName continuationName = new ClassName("kotlin.coroutines.experimental.Continuation");
}

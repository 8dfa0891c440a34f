/*
 * Holds the ClassName for kotlin.suspend, and its static block also builds a QualifiedName from
 * BuiltinNames.packageName and "suspend" on first use.
 */
package core.sources;

import builtins.BuiltinNames;
import names.ClassName;
import names.Name;
import names.QualifiedName;

public abstract class SuspendMarker {
   public static final ClassName suspendName = new ClassName("kotlin.suspend");

   static {
      // Built but not kept.
      new QualifiedName(BuiltinNames.packageName, Name.of("suspend"));
   }
}

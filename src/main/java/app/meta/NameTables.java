/*
 * Groups three maps, for classes, functions and properties. The constructor takes HashMaps and
 * stores those same objects, but the fields expose them only as raw Map.
 */
package app.meta;

import java.util.HashMap;
import java.util.Map;

public final class NameTables {
    public final Map classes;
    public final Map functions;
    public final Map properties;

    public NameTables(HashMap classes, HashMap functions, HashMap properties) {
        this.classes = classes;
        this.functions = functions;
        this.properties = properties;
    }
}

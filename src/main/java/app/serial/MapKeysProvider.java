/*
 * Exposes a raw set of keys; PluginSerialDescriptor implements it with the keys of its
 * elementIndices map.
 */
package app.serial;

import java.util.Set;

public interface MapKeysProvider {
    Set keys();
}

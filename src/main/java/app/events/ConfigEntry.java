/*
 * Mutable holder of a config key, a version number and a raw, untyped properties map.
 */
package app.events;

import java.util.Map;

public final class ConfigEntry {
    public String key;
    public int version;
    public Map properties;

    public ConfigEntry(String key, int version) {
        this.key = key;
        this.version = version;
    }

    public ConfigEntry() {
    }
}

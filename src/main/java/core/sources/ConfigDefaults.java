/*
 * Holds one shared default Settings instance, constructed with 5.
 */
package core.sources;

public final class ConfigDefaults {
   public static final Settings defaultSettings = new Settings(5);
}

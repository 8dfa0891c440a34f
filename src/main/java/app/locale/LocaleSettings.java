/*
 * Declares a getter and setter pair for a language string.
 */
package app.locale;

public interface LocaleSettings {
    String getLanguage();
    void setLanguage(String language);

}

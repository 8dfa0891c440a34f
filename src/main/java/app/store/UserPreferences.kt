package app.store

import javax.inject.Qualifier

/**
 * Marks the preferences that hold the app's own user settings (PreferencesStore); the class's simple name is the
 * preferences file's name.
 */
@Qualifier
annotation class UserPreferences

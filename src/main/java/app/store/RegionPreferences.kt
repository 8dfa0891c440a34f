package app.store

import javax.inject.Qualifier

/**
 * Marks the preferences that hold the user's region and preferences (UserPreferencesService); the class's simple name is the
 * preferences file's name.
 */
@Qualifier
annotation class RegionPreferences

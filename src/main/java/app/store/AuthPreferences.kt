package app.store

import javax.inject.Qualifier

/**
 * Marks the preferences that hold the signed-in session; the class's simple name is the
 * preferences file's name.
 */
@Qualifier
annotation class AuthPreferences

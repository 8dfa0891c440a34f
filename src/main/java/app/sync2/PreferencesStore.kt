/*
 * Wraps one SharedPreferences instance, exposed as a public immutable property.
 */
package app.sync2

import android.content.SharedPreferences

class PreferencesStore(
    val sharedPreferences: SharedPreferences,
)

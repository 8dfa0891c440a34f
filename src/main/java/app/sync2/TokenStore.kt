/*
 * Keeps a single token in shared preferences and reports whether a non-blank one exists.
 */
package app.sync2

import android.content.SharedPreferences

class TokenStore(
  private val preferences: SharedPreferences,
) {
  fun hasToken(): Boolean {
    val string = preferences.getString("token", null)
    return string != null && !string.isBlank()
  }

  /**
   * A null token removes the entry.
   */
  fun saveToken(token: String?) {
    preferences.edit().putString("token", token).apply()
  }
}

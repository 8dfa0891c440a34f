/*
 * Forwards each changed preference key into a producer channel without suspending, and skips null
 * keys.
 */
package app.sync2

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

internal class PrefChangeListener(private val observer: ProducerScope<String>) : SharedPreferences.OnSharedPreferenceChangeListener {
  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if (key != null) observer.trySend(key)
  }
}

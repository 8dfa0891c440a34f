package app.sync2

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.Continuation

/**
 * The body of a preferences flow: emits the key of every changed preference for as long as it
 * is collected. [completion] is the continuation the callers hand over; they pass null.
 */
internal class PreferenceSource(
  private val preferencesService: UserPreferencesService,
  private val completion: Continuation<Unit>?,
) : suspend (FlowCollector<Any?>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Any?>) {
    collector.emitAll(
      callbackFlow<String> {
        // SharedPreferences holds listeners weakly, so this one stays referenced until closed.
        val listener = PrefChangeListener(this)
        preferencesService.mPrefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferencesService.mPrefs.unregisterOnSharedPreferenceChangeListener(listener) }
      }
    )
  }
}

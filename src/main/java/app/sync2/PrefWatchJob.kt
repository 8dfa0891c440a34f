package app.sync2

import app.about.ActionInvoker
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class PrefWatchJob(private val preferencesService: UserPreferencesService) {
  /**
   * Sends the key of every changed preference until the flow is closed.
   */
  suspend operator fun invoke(scope: ProducerScope<String>) {
    // SharedPreferences holds listeners weakly, so this listener must stay referenced for as long
    // as the scope is open.
    val listener = PrefChangeListener(scope)
    preferencesService.getPreferences().registerOnSharedPreferenceChangeListener(listener)
    // Suspends until the flow closes, then runs the given close action.
    scope.awaitClose { ActionInvoker(23, preferencesService, listener).invoke() }
  }
}

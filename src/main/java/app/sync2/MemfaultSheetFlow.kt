/*
 * Emits one value to the given collector: whether the memfault pairing sheet should show, which is
 * true when the preference was never set.
 */
package app.sync2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the show memfault sheet preference.
 */
internal class MemfaultSheetFlow(private val preferencesService: UserPreferencesService) {
  suspend operator fun invoke(flowCollector: FlowCollector<Any?>) {
    flowCollector.emit(preferencesService.getPreferences().getBoolean("showMemfaultPairingSheet", true))
  }
}

package app.sync2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every received preference key to the current value of the preference selected by [field].
 */
internal class PrefFlow(
  private val observer: FlowCollector<Any?>,
  private val preferencesService: UserPreferencesService,
  private val field: Int
) : FlowCollector<Any?> {
  /**
   * Field 0 gives the hidden group IDs, 1 and 2 give booleans that default to true, and any other
   * value gives the temperature unit.
   */
  override suspend fun emit(value: Any?) {
    when (field) {
      0 -> observer.emit(preferencesService.getHiddenGroupIds())
      // The key and default must match MemfaultSheetFlow.
      1 -> observer.emit(preferencesService.getPreferences().getBoolean("showMemfaultPairingSheet", true) as Any?)
      2 -> observer.emit(preferencesService.getPreferences().getBoolean("enableStrikeCount", true) as Any?)
      else -> observer.emit(preferencesService.getTemperatureUnit())
    }
  }
}

/*
 * Emits one value to the given collector: the stored temperature unit, or the region's default
 * unit when none is stored.
 */
package app.sync2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the temperature unit preference.
 */
internal class TemperatureUnitFlow(private val preferencesService: UserPreferencesService) {
  suspend operator fun invoke(flowCollector: FlowCollector<Any?>) {
    flowCollector.emit(preferencesService.getTemperatureUnit())
  }
}

package app.sync2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the set of hidden group IDs.
 */
internal class HiddenGroupsFlow(private val preferencesService: UserPreferencesService) {
  /**
   * Emits the current set once per call.
   */
  suspend operator fun invoke(flowCollector: FlowCollector<Any?>) {
    flowCollector.emit(preferencesService.getHiddenGroupIds())
  }
}

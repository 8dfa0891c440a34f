package app.sync2

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The start action of the strike count preference flow: emits the current value before any
 * change arrives. [completion] is the continuation the callers hand over; they pass null.
 */
internal class PreferencesStartAction(
  private val preferencesService: UserPreferencesService,
  private val completion: Continuation<Unit>?,
) : suspend (FlowCollector<Any?>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Any?>) {
    StrikeCountFlow(preferencesService).invoke(collector)
  }
}

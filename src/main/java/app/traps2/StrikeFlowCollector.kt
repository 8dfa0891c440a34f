/*
 * Suspends while passing each trap-flow value to a FlowDispatcher.
 */
package app.traps2

class StrikeFlowCollector(private val repository: TrapRepository) {
  suspend fun run() {
    repository.trapFlow.collect(app.traps.FlowDispatcher())
  }
}

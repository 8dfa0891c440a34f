/*
 * Suspends until combinedState completes, discarding every value it emits.
 */
package app.trap2

import kotlinx.coroutines.flow.collect

suspend fun TrapViewModel.clearTraps() {
    combinedState.collect()
}

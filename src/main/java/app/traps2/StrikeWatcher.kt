/*
 * Feeds each entry of the device manager's devices, in order, to a StrikeGatherer.
 */
package app.traps2

import kotlinx.coroutines.flow.asFlow

internal class StrikeWatcher(private val repository: TrapRepository) {
  suspend fun run() {
    repository.getDeviceManager().getDevices().asFlow().collect(StrikeGatherer(repository))
  }
}

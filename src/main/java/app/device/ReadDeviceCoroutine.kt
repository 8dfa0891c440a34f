/*
 * Returns the first non-null state from the device's state flow, or null if the flow completes
 * first.
 */
package app.device

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull

class ReadDeviceCoroutine(private val device: DeviceConnection) {
    suspend operator fun invoke() = device.stateFlow.filterNotNull().firstOrNull()
}

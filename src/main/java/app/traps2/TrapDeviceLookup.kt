/*
 * Turns trap summaries into flows of (trap, device data, connection state) triples by looking up
 * each trap's device in the device manager. Because flatMapLatest is used, a new trap or list
 * cancels the earlier inner flows. Each new device data value also restarts the connection-state
 * flow. Traps without a known device get null data and Disconnected.
 */
package app.traps2

import app.device.ConnectionState
import entities.TrapSummary
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
class TrapDeviceLookup(private val repository: TrapsRepository) {

    fun trapState(traps: Flow<TrapSummary?>) = traps.flatMapLatest { trap ->
        if (trap == null) {
            // A null trap emits a single null instead of a triple.
            flowOf(null)
        } else {
            val data = repository.deviceManager.findDevice(trap.deviceId())?.data ?: flowOf(null)
            data.flatMapLatest { deviceData ->
                // Devices that are not known are shown as disconnected
                val state = repository.deviceManager.findDevice(trap.deviceId())?.connectionState()
                    ?: flowOf(ConnectionState.Disconnected)
                state.map { Triple(trap, deviceData, it) }
            }
        }
    }

    fun trapStates(traps: Flow<List<TrapSummary>>) = traps.flatMapLatest { list ->
        if (list.isEmpty()) {
            // An empty list emits one empty result directly instead of combining no flows.
            flowOf(emptyList())
        } else {
            val flows = list.map { trap ->
                val data = repository.deviceManager.findDevice(trap.deviceId())?.data ?: flowOf(null)
                data.flatMapLatest { deviceData ->
                    val state = repository.deviceManager.findDevice(trap.deviceId())?.connectionState()
                        ?: flowOf(ConnectionState.Disconnected)
                    state.map { Triple(trap, deviceData, it) }
                }
            }
            // Combine waits until every trap's flow has emitted once, then re-emits the whole list
            // in input order on each change.
            combine(flows) { it.toList() }
        }
    }
}

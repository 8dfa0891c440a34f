/*
 * Flattens a list into one flow by turning each element into a flow, with TrapFlowMapper in mode 0
 * and DeviceFlowMapper otherwise.
 */
package app.traps2

import app.device.DeviceFlowMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge

internal class ListFlowCollector(
    private val mode: Int,
) {
	suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
		when (mode) {
			0 -> {
				val items = value as List<*>
				// flatMapMerge collects the inner flows concurrently, so their emissions
				// interleave.
				collector.emitAll(items.asFlow().flatMapMerge(TrapFlowMapper()))
			}
			else -> {
				val items = value as List<*>
				collector.emitAll(items.asFlow().flatMapMerge(DeviceFlowMapper()))
			}
		}
	}
}

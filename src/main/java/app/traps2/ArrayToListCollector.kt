package app.traps2

import app.state.DefaultState
import app.state.State
import kotlinx.coroutines.flow.FlowCollector

internal class ArrayToListCollector(
	private val mode: Int,
) {
	suspend operator fun invoke(collector: FlowCollector<Any?>, values: Array<*>) {
		when (mode) {
			// This cast is unchecked, so an element that is not a ConnectedTrap fails only when it
			// is later read.
			0 -> collector.emit((values as Array<ConnectedTrap>).toList())
			else -> {
				// First state that differs from the default, or the default itself
				val states = values as Array<State>
				// For example, [Default, A, B] gives A, while an empty or all-default array gives
				// DefaultState.
				collector.emit(states.firstOrNull { it != DefaultState } ?: DefaultState)
			}
		}
	}
}

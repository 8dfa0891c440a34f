package app.firmware

import androidx.compose.runtime.MutableState
import app.flow.FlowHolder

/**
 * Passes a flow or an index to the callback and sets the state to false.
 */
class FlowActionHandler(
    val settingsManager: Int,
    val viewModelScope: MutableState<Boolean>,
    val hapticFeedback: (Any?) -> Unit
) : (Any?) -> Unit {
    /**
     * settingsManager selects the payload type: 0 expects a FlowHolder, any other value a Number.
     * A mismatched payload throws ClassCastException before the state changes.
     */
    override fun invoke(p1: Any?) {
        when (settingsManager) {
            0 -> {
                val flow = p1 as FlowHolder
                // Order differs by branch: the flow case clears the state before the callback, the
                // index case after it.
                viewModelScope.value = false
                hapticFeedback(flow)
            }
            else -> {
                val index = (p1 as Number).toInt()
                hapticFeedback(index)
                viewModelScope.value = false
            }
        }
    }
}

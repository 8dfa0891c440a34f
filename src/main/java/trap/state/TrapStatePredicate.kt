/*
 * Tests the status in a CallbackResponse's result. Type 0 matches only an ErrorStatus whose marker
 * is a StateMarker, and any other type matches any StateMarker or any ErrorStatus.
 */
package trap.state

import callbacks.CallbackResponse
import model.ErrorStatus
import model.StateMarker

class TrapStatePredicate(private val type: Int) : Function1<CallbackResponse, Boolean> {
    override fun invoke(response: CallbackResponse): Boolean {
        val status = response.result.value
        return when (type) {
            0 -> status is ErrorStatus && status.marker is StateMarker
            else -> status is StateMarker || status is ErrorStatus
        }
    }

    companion object {
        val MARKER_OR_ERROR = TrapStatePredicate(1)
        val ERROR_WITH_MARKER = TrapStatePredicate(0)
    }
}

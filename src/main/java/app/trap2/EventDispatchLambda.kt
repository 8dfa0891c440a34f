/*
 * Sends a picked value to a result callback inside a coroutine and then hides a bottom sheet, with
 * the kind number choosing how the untyped value is cast. Each branch clears the shared loading
 * flag once its coroutine ends.
 */
package app.trap2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import app.local.LocalStrike
import app.location.LocationCandidate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class EventDispatchLambda(
    private val scope: CoroutineScope,
    private val onResult: Function1<Any, Unit>,
    private val sheetState: SheetState,
    private val loadingState: MutableState<Boolean>,
    private val kind: Int
) {
    /**
     * The value must match the kind: a String for 0, a LocationCandidate for 1, a LocalStrike for
     * any other number. A mismatch throws ClassCastException before any coroutine starts.
     */
    operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val filterQuery = value as String
                // invokeOnCompletion also fires on cancellation or failure, so the loading flag is
                // reset even if hiding the sheet is interrupted.
                scope.launch {
                    QueryAndAwaitAction(
                        onResult,
                        filterQuery,
                        sheetState
                    )()
                }.invokeOnCompletion { loadingState.value = false }
            }
            1 -> {
                val candidate = value as LocationCandidate
                scope.launch {
                    onResult(candidate)
                    sheetState.hide()
                }.invokeOnCompletion { loadingState.value = false }
            }
            else -> {
                val strike = value as LocalStrike
                scope.launch {
                    onResult(strike)
                    sheetState.hide()
                }.invokeOnCompletion { loadingState.value = false }
            }
        }
    }
}

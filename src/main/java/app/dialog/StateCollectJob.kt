/*
 * Resets progress and hands the last and second-to-last stage entries to repository.b().g. It then
 * collects the flow with a kind-0 FlowEmitter, which raises pagesState and updates progress for
 * each value.
 */
package app.dialog

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow

class StateCollectJob(
    val repository: D3.i,
    val progress: MutableFloatState,
    val stage: MutableState<List<B3.n_2>>,
    val pagesState: MutableState<Boolean>,
) {
    suspend fun run(flow: Flow<Any?>) {

        progress.floatValue = 0.0f

        val first = stage.value.lastOrNull()!!
        repository.b().g(first)
        val pagesStage = stage.value[(stage.value.size - 2)]
        repository.b().g(pagesStage)

        try {
            flow.collect(
                FlowEmitter(
                    0,
                    pagesState,
                    progress
                )
            )

            // Only normal completion calls repository.i, while cancellation just clears the flag;
            // an empty list fails earlier at the !!.
            pagesState.value = false
            repository.i(first, false)
        } catch (
            e: CancellationException
        ) {
            pagesState.value = false
        }
    }
}

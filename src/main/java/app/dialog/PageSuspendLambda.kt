/*
 * Passes the current progress and the second-to-last page entry to pager.c1, so the list needs at
 * least two entries; the scope argument is not used.
 */
package app.dialog

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PageSuspendLambda(
    val pager: z.c0_2,
    val pagesState: MutableState<List<B3.n_2>>,
    val progress: MutableFloatState,
) {
    suspend fun run(scope: CoroutineScope) {

        val stages = pagesState.value
        val pagesStage = stages[(stages.size - 2)]
        val value = progress.floatValue

        pager.c1(
            value,
            pagesStage
        )
    }
}

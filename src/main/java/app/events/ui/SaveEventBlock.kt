package app.events.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The save button's coroutine body, launched in the view model's scope by the date picker and
 * calendar bindings: runs [saveEvent]. [completion] is unused; the coroutine machinery gives the
 * running body its own.
 */
class SaveEventCoroutine(
    private val viewModel: BaseEventViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.saveEvent(viewModel)
    }
}

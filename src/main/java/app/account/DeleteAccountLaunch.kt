package app.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nz.torneren.ui.util.model.SaveState

/**
 * The delete-account confirmation's delete button coroutine body, launched in the view model's
 * scope by its binding: deletes the account ([DeleteAccountTask]) unless a deletion already runs.
 * [completion] is unused; the coroutine machinery gives the running body its own.
 */
class DeleteAccountLaunch(
    private val controller: AccountController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (controller.state.value == SaveState.Loading) return
        DeleteAccountTask(controller).run()
    }
}

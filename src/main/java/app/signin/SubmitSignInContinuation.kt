package app.signin

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import passwordreset.PasswordResetViewModel

/**
 * The password reset form's submit button coroutine body, launched in the view model's scope by
 * its binding. [completion] is unused; the coroutine machinery gives the running body its own.
 */
class SubmitSignInContinuation(
    private val viewModel: PasswordResetViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.submit()
    }
}

package signup

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The sign-up button's coroutine body, launched in the view model's scope by the sign-up binding.
 * [completion] is unused; the coroutine machinery gives the running body its own.
 */
class SignupCoroutine(
    private val viewModel: SignupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.signup()
    }
}

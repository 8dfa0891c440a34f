package login

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The login button's coroutine body, launched in the view model's scope by the login binding.
 * [completion] is unused; the coroutine machinery gives the running body its own.
 */
class LoginBlock(
    private val viewModel: LoginViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.login()
    }
}

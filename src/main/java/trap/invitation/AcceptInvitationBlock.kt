package trap.invitation

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The accept button's coroutine body, launched in the view model's scope by the invitation
 * binding: accepts the invitation of the shared link (acceptInvitationCoroutine). [completion] is
 * unused; the coroutine machinery gives the running body its own.
 */
class AcceptInvitationCoroutine(
    private val viewModel: TrapInvitationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.acceptInvitationCoroutine()
    }
}

package app.share

/**
 * Where a trap's share-token request stands (TrapViewModel.shareState, set by
 * shareTrapContinuation): null before any request, then loading, and a token or the failure.
 */
sealed interface ShareState

/** A share-token request is in flight; further requests are ignored meanwhile. */
object ShareLoading : ShareState

/** The backend issued [token], the link a recipient uses to accept the trap. */
data class ShareSuccess(val token: String) : ShareState

/** The request failed with [error]. */
data class ShareFailure(val error: Throwable) : ShareState

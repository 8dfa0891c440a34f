package upgrade

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits a failure record; unlike completion, it never resumes the continuation.
 */
internal suspend inline fun MutableSharedFlow<UpgradeResult>.failureEmitter(state: I9.b_2, error: L9.c_2) = emit(UpgradeFailed(state, error))

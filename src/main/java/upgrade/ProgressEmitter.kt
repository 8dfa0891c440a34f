package upgrade

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits a progress record for the given state to all collectors.
 */
internal suspend fun MutableSharedFlow<UpgradeResult>.progressEmitter(state: I9.b_2) = emit(Uploader(state))

/*
 * Emits the completion value MenuItemModel, then resumes the continuation so the suspended upgrade
 * call returns.
 */
package upgrade

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.resume

internal suspend inline fun MutableSharedFlow<UpgradeResult>.completionEmitter(continuation: CancellableContinuation<Unit>) {
    emit(MenuItemModel)
    continuation.resume(Unit)
}

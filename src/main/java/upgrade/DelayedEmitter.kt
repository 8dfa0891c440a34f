/*
 * Emits an EmptyRecord built from progress, total and max.
 */
package upgrade

import kotlinx.coroutines.flow.MutableSharedFlow

internal suspend inline fun MutableSharedFlow<UpgradeResult>.delayedEmitter(progress: Int, total: Int, max: Long) = emit(EmptyRecord(progress, total, max))

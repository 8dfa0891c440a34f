package upgrade

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits a transition record holding both the previous and the new state.
 */
internal suspend fun MutableSharedFlow<UpgradeResult>.stateEmitter(prevState: I9.b_2, newState: I9.b_2) = emit(ChunkRecord(prevState, newState))

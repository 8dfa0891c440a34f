/*
 * Receives values from the trap-screen flows and folds each one into the view model's state. kind
 * selects the source: 0 for the group, 1 for the user, 2 for the trap list and anything else for
 * the strike-count flag. Each branch changes only its own fields through uiState.update and keeps
 * the rest of the current state. Kind 2 also rewrites trapsState.
 */
package app.firmware

import app.local.LocalGroup
import app.local.User
import app.traps2.ConnectedTrap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class TrapsFlowCollector(private val kind: Int, private val viewModel: TrapsViewModel) : FlowCollector<Any?> {
    /** ProjectObserver's order: the view model first, then the kind. */
    constructor(traps: TrapsViewModel, index: Int) : this(index, traps)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val value = value as LocalGroup?
                viewModel.uiState.update {
                    it.copy(group = value)
                }
            }

            1 -> {
                // Null until the first sync stores the signed-in user.
                val value = value as User?
                viewModel.uiState.update {
                    // Each user emission ends ad-banner loading, and a null user or a null flag
                    // yields false.
                    it.copy(isLoadingAdBanner = false, userShouldSeeC20PromotionBanner = value?.shouldSeeC20PromotionBanner == true)
                }
            }

            2 -> updateGroupIds(value as List<ConnectedTrap>)
            else -> {
                val value = value as Boolean
                viewModel.uiState.update {
                    it.copy(isStrikeCountEnabled = value)
                }
            }
        }
    }

    private suspend fun updateGroupIds(traps: List<ConnectedTrap>) {
        viewModel.uiState.update {
            it.copy(isLoadingTraps = false, traps = traps)
        }
        val groupIds = viewModel.groupDao.getGroupIds().first()
        // Keeps a trap only when no stored group id differs from the trap's group id.
        val filteredTraps = traps.filter { trap -> groupIds.filter { it != trap.trap.groupId }.isEmpty() }
        val localTraps = filteredTraps.map { it.trap.id }.toSet()
        viewModel.trapsState.update { localTraps }
    }
}

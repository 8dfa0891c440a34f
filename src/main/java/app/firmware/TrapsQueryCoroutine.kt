package app.firmware

import kotlinx.coroutines.flow.combine

internal class TrapsQueryCoroutine(private val viewModel: TrapsViewModel) {
    suspend fun invoke() {
        // A missing saved group id is passed on as null.
        viewModel.trapsRepository.getConnectedFlow(viewModel.savedState["groupId"])
            // The groups hidden in the group filter leave the list, and come back when shown again.
            .combine(viewModel.userPreferences.flowArchived) { traps, hidden -> traps.filter { it.trap.groupId !in hidden } }
            .collect(TrapsFlowCollector(kind = 2, viewModel = viewModel))
    }
}

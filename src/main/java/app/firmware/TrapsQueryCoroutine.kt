package app.firmware

internal class TrapsQueryCoroutine(private val viewModel: TrapsViewModel) {
    suspend fun invoke() {
        // A missing saved group id is passed on as null.
        viewModel.trapsRepository.getConnectedFlow(viewModel.savedState["groupId"])
            .collect(TrapsFlowCollector(kind = 2, viewModel = viewModel))
    }
}

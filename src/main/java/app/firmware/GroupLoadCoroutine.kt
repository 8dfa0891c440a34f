/*
 * Streams the group named by the saved groupId, or USER_GROUP when none is saved, into the UI
 * state.
 */
package app.firmware

internal class GroupLoadCoroutine(private val viewModel: TrapsViewModel) {
    suspend operator fun invoke() {
        viewModel.groupDao.get(viewModel.savedState["groupId"] ?: "USER_GROUP").collect(TrapsFlowCollector(kind = 0, viewModel = viewModel))
    }
}

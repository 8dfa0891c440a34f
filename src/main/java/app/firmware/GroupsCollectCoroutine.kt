/*
 * Streams the observed user into the UI state's banner fields until the collecting scope ends.
 */
package app.firmware

internal class GroupsCollectCoroutine(private val viewModel: TrapsViewModel) {
    suspend operator fun invoke() {
        viewModel.userDao.observeFirst().collect(TrapsFlowCollector(kind = 1, viewModel = viewModel))
    }
}

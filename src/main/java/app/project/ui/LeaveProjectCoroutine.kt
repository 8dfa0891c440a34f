/*
 * Leaves the project on the server and then deletes it locally. Progress goes into the view
 * model's state as Loading, then Success or a FailureState, which is also reported.
 */
package app.project.ui

import app.data.model.Project
import app.ui.state.FailureState
import nz.torneren.ui.util.model.SaveState
import retrofit2.await
import kotlin.coroutines.cancellation.CancellationException

suspend fun leaveProjectCoroutine(viewModel: ProjectViewModel, project: Project) {
    try {
        viewModel.state.value = SaveState.Loading
        viewModel.remoteDataService.leaveProject(project).await()
        // Runs only after the server call returns, so a remote failure leaves the local row in
        // place.
        viewModel.projectDao.removeProject(project.id)
        viewModel.state.value = SaveState.Success
    } catch (e: CancellationException) {
        // Rethrown so that cancellation ends the coroutine and is not reported as a failure.
        throw e
    } catch (e: Throwable) {
        viewModel.state.value = FailureState(e)
        viewModel.errorReporter.report(e)
    }
}

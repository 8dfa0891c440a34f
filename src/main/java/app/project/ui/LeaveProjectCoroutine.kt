package app.project.ui

import app.data.model.Project
import app.ui.state.FailureState
import app.ui.state.LoadingState
import app.ui.state.ScanResultEvent
import retrofit2.await

/**
 * The local row is removed only after the server call succeeds, so a network failure leaves the
 * project stored.
 */
suspend fun leaveProjectCoroutine(viewModel: ProjectViewModel, project: Project) {
    try {
        viewModel.state.value = LoadingState.IN_PROGRESS
        viewModel.remoteDataService.leaveProject(project).await()
        viewModel.projectDao.removeProject(project.id)
        viewModel.state.value = ScanResultEvent
    } catch (e: Throwable) {
        viewModel.state.value = FailureState(e)
        viewModel.errorReporter.report(e)
    }
}

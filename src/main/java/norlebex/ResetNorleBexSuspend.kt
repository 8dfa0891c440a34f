package norlebex

import retrofit2.await
import nz.torneren.ui.util.model.SaveState.Failure as FailureState
import nz.torneren.ui.util.model.SaveState as LoadingState
import nz.torneren.ui.util.model.SaveState.Success as ScanResultEvent
import kotlinx.coroutines.CancellationException

internal suspend fun ResetNorleBexViewModel.resetNorleBex() {
    // This read sits outside the try, so a missing id throws instead of posting FailureState.
    val string = savedStateHandle.get<String>("norleBexId")!!

    try {
        uiState.value = LoadingState.Loading

        (
            remoteDataService
                .resetNorleBex(string)
                .await()
        ).let {
            // Stores the createdAt returned by the remote reset. It runs only if that call
            // succeeded.
            norleBexDao.update(it.createdAt, string)
        }

        uiState.value = ScanResultEvent

        analytics.record()
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        crashReporter.report(throwable)
        uiState.value = FailureState(throwable)
    }
}

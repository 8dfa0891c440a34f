package norlebex

import retrofit2.await
import nz.torneren.ui.util.model.SaveState.Failure as FailureState
import nz.torneren.ui.util.model.SaveState as LoadingState
import nz.torneren.ui.util.model.SaveState.Success as ScanResultEvent
import kotlinx.coroutines.CancellationException

internal suspend fun DeleteNorleBexViewModel.deleteNorleBex() {
    // This read sits outside the try, so a missing id throws here instead of becoming
    // FailureState.
    val envVar = savedStateHandle.get<String>("norleBexId")!!

    try {
        uiState.value = LoadingState.Loading
        remoteDataService
            .deleteNorleBex(envVar)
            .await()

        // Reached only after the remote delete has completed without throwing.
        norleBexDao.delete(envVar)

        uiState.value = ScanResultEvent

        analytics.record()
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        uiState.value = FailureState(throwable)
        crashReporter.report(throwable)
    }
}

package norlebex

import Gd.await
import fd.FailureState
import fd.LoadingState
import fd.ScanResultEvent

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
    } catch (throwable: Throwable) {
        crashReporter.report(throwable)
        uiState.value = FailureState(throwable)
    }
}

package norlebex

import retrofit2.await
import nz.torneren.ui.util.model.SaveState
import kotlinx.coroutines.CancellationException

internal suspend fun DeleteNorleBexViewModel.deleteNorleBex() {
    // This read sits outside the try, so a missing id throws here instead of becoming
    // SaveState.Failure.
    val envVar = savedStateHandle.get<String>("norleBexId")!!

    try {
        uiState.value = SaveState.Loading
        remoteDataService
            .deleteNorleBex(envVar)
            .await()

        // Reached only after the remote delete has completed without throwing.
        norleBexDao.delete(envVar)

        uiState.value = SaveState.Success

        analytics.record()
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        uiState.value = SaveState.Failure(throwable)
        crashReporter.report(throwable)
    }
}

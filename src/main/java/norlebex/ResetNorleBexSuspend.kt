/*
 * Resets the record whose id comes from saved state: the remote reset runs, the local row takes
 * the returned createdAt, and uiState goes Loading then Success or Failure.
 */
package norlebex

import retrofit2.await
import nz.torneren.ui.util.model.SaveState
import kotlinx.coroutines.CancellationException

internal suspend fun ResetNorleBexViewModel.resetNorleBex() {
    // This read sits outside the try, so a missing id throws instead of posting SaveState.Failure.
    val string = savedStateHandle.get<String>("norleBexId")!!

    try {
        uiState.value = SaveState.Loading

        (
            remoteDataService
                .resetNorleBex(string)
                .await()
        ).let {
            norleBexDao.update(it.createdAt, string)
        }

        uiState.value = SaveState.Success

        analytics.record()
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        crashReporter.report(throwable)
        uiState.value = SaveState.Failure(throwable)
    }
}

package sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.traps2.DataSyncService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nz.torneren.data.remote.RemoteDataService
import retrofit2.await
import timber.log.Timber

/**
 * Refreshes the local data from the backend on request: the waiting local changes go up first,
 * then /data is pulled and written into the local database under the sync lock, so it never
 * overlaps a background sync. ObjectFactory case 26 builds it.
 */
class RemoteSyncViewModel(
    private val remoteDataService: RemoteDataService,
    private val dataSyncService: DataSyncService,
) : ViewModel() {

    private val _refreshing = MutableLiveData(false)

    /** True while a refresh runs. */
    val refreshing: LiveData<Boolean> = _refreshing

    private val _failed = MutableLiveData(false)

    /** True when the last refresh failed; the next one clears it. */
    val failed: LiveData<Boolean> = _failed

    /** Starts a refresh; ignored while one runs. */
    fun refresh() {
        if (_refreshing.value == true) return
        _refreshing.value = true
        viewModelScope.launch {
            try {
                dataSyncService.uploadAll()
                dataSyncService.withInterlock {
                    val data = remoteDataService.getData().await()
                    dataSyncService.settings.updateSettings(data)
                }
                _failed.value = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Refresh failed")
                dataSyncService.logger.report(e)
                _failed.value = true
            } finally {
                _refreshing.value = false
            }
        }
    }
}

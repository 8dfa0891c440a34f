package overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.traps2.DataSyncService
import app.traps2.QueueNotEmpty
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The sync status of the overview: whether local changes still wait for upload, whether a sync
 * runs, and running one on request. ObjectFactory case 28 builds it.
 */
class SyncStatusViewModel(private val dataSyncService: DataSyncService) : ViewModel() {

    private val _pending = MutableLiveData(false)

    /** True while local changes wait for upload. */
    val pending: LiveData<Boolean> = _pending

    private val _syncing = MutableLiveData(false)

    /** True while a sync runs. */
    val syncing: LiveData<Boolean> = _syncing

    private val _failed = MutableLiveData(false)

    /** True when the last sync failed; the next sync clears it. */
    val failed: LiveData<Boolean> = _failed

    init {
        viewModelScope.launch { checkPending() }
    }

    /** Re-reads whether any local change waits for upload. */
    suspend fun checkPending() {
        _pending.value = try {
            dataSyncService.finishSync()
            false
        } catch (e: QueueNotEmpty) {
            true
        }
    }

    /** Pushes the local changes and pulls the server's data; ignored while a sync runs. */
    fun sync() {
        if (_syncing.value == true) return
        _syncing.value = true
        viewModelScope.launch {
            try {
                dataSyncService.sync2()
                _failed.value = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Sync failed")
                dataSyncService.logger.report(e)
                _failed.value = true
            } finally {
                _syncing.value = false
            }
            checkPending()
        }
    }
}

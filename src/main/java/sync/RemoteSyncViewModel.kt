package sync

import androidx.lifecycle.ViewModel
import app.traps2.DataSyncService
import nz.torneren.data.remote.RemoteDataService

/**
 * The remote-sync view model of the view-model map (ObjectFactory case 26). No screen of the app reads a member
 * of it yet, so it only keeps what it is built with.
 */
class RemoteSyncViewModel(
    val remoteDataService: RemoteDataService,
    val dataSyncService: DataSyncService,
) : ViewModel()

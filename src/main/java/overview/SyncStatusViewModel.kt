package overview

import androidx.lifecycle.ViewModel
import app.traps2.DataSyncService

/**
 * The sync-status view model of the view-model map (ObjectFactory case 28). No screen of the app reads a member
 * of it yet, so it only keeps what it is built with.
 */
class SyncStatusViewModel(val dataSyncService: DataSyncService) : ViewModel()

package app.settings

import kotlinx.coroutines.flow.collect
import retrofit2.await
import nz.torneren.data.remote.dto.UpdatePreferencesRequest

// Turns diagnostic collection off locally, then on the server, then logs the new setting.
suspend fun PreferenceSyncAction(viewModel: SettingsViewModel) {
    // Local store is updated first, so a failing or cancelled server call still leaves diagnostics
    // off on the device.
    viewModel.userDao.disableDiagnosticCollection()

    viewModel.remoteDataService.updatePreferences(
        updatePreferencesRequest = UpdatePreferencesRequest(
            allowDiagnosticCollection = false,
        )
    ).await()

    // Runs after both writes so the logged state is re-read from the local store and reflects the
    // new value.
    viewModel.onDiagnosticCollectionSettingUpdated()
}

/*
 * Downloads the account data, saves its user, sends user properties and the temperature unit to
 * analytics, then updates settings from the same data.
 */
package app.traps2

import retrofit2.await

class SettingsUpdater(
    private val repository: DataSyncService
) {
    suspend operator fun invoke() {
        val data = repository.remoteDataService.getData().await()
        repository.userPreferences.saveUser(data.user)
        repository.userAnalytics.sendUserProperties(data.user, data.personalTraps)

        mapOf(
            "temperature_unit" to repository.temperatureUnit.get()
        ).forEach {
            repository.analytics.setUserProperty(it.key, it.value.toString())
        }
        // Reached only when the download and earlier steps did not throw.
        repository.settings.updateSettings(data)
    }
}

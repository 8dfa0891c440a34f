package app.about

import android.content.SharedPreferences
import app.sync2.TemperatureUnit
import app.sync2.UserPreferencesService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The settings screen's stored preferences as a flow: the temperature unit now (the region's unit
 * when none is stored), then again each time the stored unit changes.
 */
fun UserPreferencesService.getSettingsPreferences(): Flow<TemperatureUnit> = callbackFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "temperatureUnit") {
            trySend(getTemperatureUnit())
        }
    }
    trySend(getTemperatureUnit())
    getPreferences().registerOnSharedPreferenceChangeListener(listener)
    awaitClose { getPreferences().unregisterOnSharedPreferenceChangeListener(listener) }
}.distinctUntilChanged()

package app.sync2

import android.content.SharedPreferences
import app.region.Region
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class UserPreferencesService(
  private val config: Region,
  private val preferences: SharedPreferences,
) {
  /**
   * Returns the stored unit, or the region's unit when nothing is stored.
   */
  fun getTemperatureUnit(): TemperatureUnit {
    val string = preferences.getString("temperatureUnit", null)
    return if (string != null) {
      // Throws IllegalArgumentException if the stored name matches no constant.
      TemperatureUnit.valueOf(string)
    } else {
      config.temperatureUnit
    }
  }

  fun getPreferences(): SharedPreferences = preferences

  /** The same preferences, under the name the close actions use to unregister listeners. */
  val mPrefs: SharedPreferences
    get() = preferences

  fun getHiddenGroupIds(): Set<String> = preferences.getStringSet("hiddenGroupIds", emptySet())!!

  /**
   * Hides a group from the traps list, or shows it again: its id joins or leaves the hidden set.
   */
  fun setGroupHidden(groupId: String, hidden: Boolean) {
    val ids = getHiddenGroupIds()
    preferences.edit().putStringSet("hiddenGroupIds", if (hidden) ids + groupId else ids - groupId).apply()
  }

  /**
   * The hidden group ids: the current set first, then the set again after each change of it.
   */
  val flowArchived: Flow<Set<String>>
    get() = flow(PreferenceSource(this, null))
      .filter { it == "hiddenGroupIds" }
      .map { getHiddenGroupIds() }
      .onStart { emit(getHiddenGroupIds()) }

  /**
   * Maps address to serial; a repeated address replaces its serial, and a null address is kept as
   * a key.
   */
  fun rememberDeviceAddress(
    address: String?,
    serial: String,
  ) {
    val json = preferences
    val string = json.getString("knownDeviceAddresses", "")!!
    val type = SettingsMapToken().type
    val mutableMapOf: Map<String?, String?> =
      if (string.isEmpty()) {
        emptyMap()
      } else {
        Gson().fromJson(json.getString("knownDeviceAddresses", "")!!, type)
      }
    json.edit().putString("knownDeviceAddresses", Gson().toJson(mutableMapOf + (address to serial))).apply()
  }
}

package app.sync2

import android.content.SharedPreferences
import app.region.Region
import com.google.gson.Gson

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

package app.local

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The device log table's type converters: a log entry's params map is stored as a JSON object in
 * its params text column and read back into a map.
 */
class DeviceLogConverters {
    private val gson = Gson()

    fun fromParams(params: Map<String?, Any?>): String = gson.toJson(params)

    fun toParams(json: String): Map<String?, Any?> =
        gson.fromJson(json, object : TypeToken<Map<String?, Any?>>() {}.type)
}

package app.support

import android.content.Context
import androidx.core.content.edit
import com.squareup.moshi.Moshi
import kotlin.reflect.KType
import kotlin.reflect.javaType

/**
 * A small persistent cache of values by key (for example the heat map data and the Memfault
 * upload queue). Each value is kept as JSON in the app's preferences, written and read with the
 * app's Moshi instance for the value's type.
 */
class KeyValueStore(context: Context, private val moshi: Moshi) {

    // The preferences file name is the class's simpleName, like the app's other preference stores.
    private val preferences = context.getSharedPreferences(KeyValueStore::class.simpleName, Context.MODE_PRIVATE)

    /** The value stored under [key] read as [type], or null when nothing is stored there. */
    @OptIn(ExperimentalStdlibApi::class)
    fun get(key: String, type: KType): Any? {
        val json = preferences.getString(key, null) ?: return null
        return moshi.adapter<Any>(type.javaType).fromJson(json)
    }

    /** Stores [value] under [key] as [type], replacing what was there; null removes the key. */
    @OptIn(ExperimentalStdlibApi::class)
    fun put(key: String, type: KType, value: Any?) {
        preferences.edit {
            if (value == null) {
                remove(key)
            } else {
                putString(key, moshi.adapter<Any>(type.javaType).toJson(value))
            }
        }
    }
}

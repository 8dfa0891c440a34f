/*
 * Gson type token capturing Map<String, String>, so generic arguments survive erasure.
 */
package app.sync2

import com.google.gson.reflect.TypeToken

internal class PreferenceMapToken : TypeToken<Map<String, String>>()

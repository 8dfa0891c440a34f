/*
 * Another Gson token for Map<String, String>, letting Gson rebuild string-keyed maps.
 */
package app.sync2

import com.google.gson.reflect.TypeToken

internal class SettingsMapToken : TypeToken<Map<String, String>>()

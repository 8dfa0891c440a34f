package app.sync2

import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic Map<String, String> type for Gson, which erasure would otherwise lose.
 */
private class PreferenceMapToken : TypeToken<Map<String, String>>()

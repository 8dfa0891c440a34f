package datastore.preferences

import java.util.Collections

/** Runs [block] on an unfrozen copy of these preferences and returns that copy. */
internal suspend inline fun MutablePreferences.toMutablePreferences(
    block: suspend (MutablePreferences) -> Unit
): MutablePreferences {
    // The map is copied, so edits in block never reach the original, even when the original is
    // frozen.
    return MutablePreferences(
        Collections.unmodifiableMap(preferencesMap).toMutableMap(),
        false
    ).apply {
        block(this)
    }
}

package datastore.preferences

/** Applies [block] and freezes the preferences it returns. */
internal suspend inline fun MutablePreferences.editPreferences(
    block: suspend (MutablePreferences) -> MutablePreferences
): MutablePreferences {
    // The freeze applies to whatever block returns, which need not be this instance.
    val result = block(this)
    return result.apply {
        frozen.set(true)
    }
}

/*
 * Names a preference key; keys are equal exactly when their names are equal, so map lookups go by
 * name.
 */
package datastore.preferences

class PreferencesKey internal constructor(
    val name: String
) {
    override fun equals(other: Any?): Boolean = other is PreferencesKey && name == other.name
    override fun hashCode(): Int = name.hashCode()
    override fun toString(): String = name
}

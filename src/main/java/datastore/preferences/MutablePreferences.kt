/*
 * Holds preference values keyed by PreferencesKey, with an atomic frozen flag. set checks the flag
 * first and throws IllegalStateException once it is true, while get keeps reading. Sets are stored
 * as unmodifiable copies, so later changes to the caller's set do not show through. Equality and
 * hash depend only on the map, never on the flag.
 */
package datastore.preferences

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

internal class MutablePreferences(
    internal val preferencesMap: MutableMap<PreferencesKey, Any?>,
    frozen: Boolean
) {
    internal val frozen = AtomicBoolean(frozen)

    internal constructor(
        frozen: Boolean
    ) : this(mutableMapOf(), frozen)

    fun checkNotFrozen() {
        check(!frozen.get()) {
            "Do mutate preferences once returned to DataStore."
        }
    }

    operator fun get(key: PreferencesKey): Any? = preferencesMap[key]

    operator fun set(key: PreferencesKey, value: Any?) {
        checkNotFrozen()
        when {
            // A null value removes the key, so get cannot tell a null from an absent key.
            value == null -> {
                checkNotFrozen()
                preferencesMap.remove(key)

            }
            value is Set<*> -> preferencesMap[key] = Collections.unmodifiableSet(value.toSet())
            else -> preferencesMap[key] = value
        }
    }

    override fun equals(other: Any?): Boolean =
        other is MutablePreferences && preferencesMap == other.preferencesMap

    override fun hashCode(): Int = preferencesMap.hashCode()

    override fun toString(): String = preferencesMap.entries.joinToString(
        separator = ",\n",
        prefix = "{\n",
        postfix = "\n}",
        transform = { (key, value) -> "  ${key.name} = $value" })
}

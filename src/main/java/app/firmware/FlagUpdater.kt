/*
 * Each kind casts the argument to the type it expects, so an argument of another type throws
 * ClassCastException. Kinds 2, 3 and 5 do not read the argument at all.
 */
package app.firmware

import androidx.compose.runtime.MutableState
import com.mapbox.geojson.Point

// Writes the callback argument (or a value derived from it) into the state, depending on kind.
internal class FlagUpdater(private val kind: Int, private val state: MutableState<Any?>) {
    operator fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // True when any entry is false, so {a=true, b=false} gives true and an empty map
                // gives false.
                state.value = (it as Map<String, Boolean>).values.any { !it }
            }

            1 -> {
                state.value = !(it as Boolean)
            }

            2 -> {
                state.value = null
            }

            3 -> {
                // Flips the stored value, which must already be a Boolean.
                state.value = !(state.value as Boolean)
            }

            4 -> {
                state.value = it as Boolean
            }

            5 -> {
                state.value = false
            }

            6 -> {
                state.value = it as Point
            }

            else -> {
                state.value = it as String
            }
        }
    }
}

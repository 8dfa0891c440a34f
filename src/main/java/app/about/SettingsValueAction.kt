/*
 * Turns a numbered choice into a value for onValue, reading or writing a shared state. Types 0, 1
 * and 4 to 6 send a fixed unit or mount type and then set the state to false, closing a menu.
 * Types 2, 3, 7 and 8 send what the state already holds.
 */
package app.about

import androidx.compose.runtime.MutableState
import app.device.MountType
import app.location.CandidateLocation
import app.sync2.TemperatureUnit
import app.traps2.ConnectedTrap
import com.mapbox.geojson.Point
import java.time.Instant
import java.util.Date

class SettingsValueAction(
    private val type: Int,
    private val state: MutableState<Any?>,
    private val onValue: (Any?) -> Unit
) : () -> Unit {

    override operator fun invoke() {
        when (type) {
            0 -> {
                onValue(TemperatureUnit.C)
                state.value = false
            }
            1 -> {
                onValue(TemperatureUnit.F)
                state.value = false
            }
            2 -> {
                // Type 2 needs the state to hold a Date. Any other value, null included, makes
                // this cast throw.
                val selectedInstant: Instant = (state.value as Date).toInstant()

                onValue(selectedInstant)
            }
            3 -> {
                onValue(state.value as String?)
            }
            4 -> {
                onValue(MountType.tree)
                state.value = false
            }

            5 -> {
                onValue(MountType.stand)
                state.value = false
            }

            6 -> {
                onValue(MountType.box)
                state.value = false
            }

            7 -> {
                val deviceResult = state.value as ConnectedTrap?

                onValue(deviceResult!!)
            }

            8 -> {
                // Type 8 sends nothing while the state is null, so no CandidateLocation is built
                // from an empty selection.
                if ((state.value as Point?) != null) {
                    val candidateLocation = state.value as Point?
                    onValue(CandidateLocation(candidateLocation!!))
                }
            }

            else -> {
                // Any type outside 0 to 8 behaves like type 3.
                onValue(state.value as String?)
            }
        }
    }
}

/*
 * Sets a boolean state when invoked: index 0 or any value from 7 to 18 sets it true, and any other
 * index sets it false. TopBarContent uses 0 to open its menu and 1 to close it.
 */
package app.trap2

import androidx.compose.runtime.MutableState

class FlagSetterAction constructor(
    private val flagState: MutableState<Boolean>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0, in 7..18 -> {
                flagState.value = true
            }
            else -> {
                flagState.value = false
            }
        }
    }
}

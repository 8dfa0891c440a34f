/*
 * Writes a Boolean into a Compose mutable state when invoked, choosing the value from the index
 * fixed at construction; most cases store a constant and one flips the current value. The shown
 * callers use indices 0 (true), 2, 16 and 17 (all false).
 */
package app.content

class BooleanStateSetter(val state: androidx.compose.runtime.MutableState<Any?>, val caseIndex: Int) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> state.value = true
            1 -> state.value = false
            2 -> state.value = false
            3 -> state.value = true
            4 -> state.value = false
            5 -> state.value = false
            6 -> state.value = false
            // Case 7 toggles by casting the current value to Boolean, so it throws if the state
            // holds null or a non-Boolean.
            7 -> state.value = !(state.value as Boolean)
            8 -> state.value = true
            9 -> state.value = false
            10 -> state.value = true
            11 -> state.value = true
            12 -> state.value = false
            13 -> state.value = false
            14 -> state.value = false
            15 -> state.value = false
            16 -> state.value = false
            17 -> state.value = false
            18 -> state.value = true
            19 -> state.value = true
            20 -> state.value = true
            21 -> state.value = false
            22 -> state.value = true
            23 -> state.value = true
            24 -> state.value = true
            25 -> state.value = false
            26 -> state.value = false
            27 -> state.value = false
            28 -> state.value = false
            else -> {
                state.value = true
            }
        }
    }
}

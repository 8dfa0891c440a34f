/*
 * Holds predicates over load and save states, chosen by kind. Kinds 0 and 3, and any other value,
 * test a LoadState for LoadStates.loading. Kinds 1 and 2 test a SaveState for Loading. The
 * companion holds one shared instance for each of the kinds 0 to 3.
 */
package app.location

import kotlin.jvm.internal.Lambda
import nz.torneren.ui.util.model.LoadState
import nz.torneren.ui.util.model.LoadStates
import nz.torneren.ui.util.model.SaveState
import nz.torneren.ui.util.model.SaveState as SaveStates

class StateFilter(arity: Int, val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as LoadState) == LoadStates.loading
            1 -> (p1 as SaveState) == SaveStates.Loading
            2 -> (p1 as SaveState) == SaveStates.Loading
            else -> (p1 as LoadState) == LoadStates.loading
        }
    }

    companion object {
        @JvmField
        val isActiveFilter = StateFilter(1, 0)

        @JvmField
        val isTrapFilter = StateFilter(1, 1)

        @JvmField
        val isSavedFilter = StateFilter(1, 2)

        @JvmField
        val isChangeFilter = StateFilter(1, 3)
    }
}

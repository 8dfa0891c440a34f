/*
 * No-argument callback that writes the captured CatchType into state when invoked; variant 0 and
 * every other variant perform the same steps.
 */
package app.trap2

import androidx.compose.runtime.MutableState
import app.model.CatchType
import kotlin.jvm.internal.Lambda

class SetStateAction(
    val value: CatchType,
    val state: MutableState<CatchType?>,
    val variant: Int
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        when (variant) {
            0 -> {
                speciesByTrapType
                state.value = value
            }
            else -> {
                speciesByTrapType
                state.value = value
            }
        }
    }
}

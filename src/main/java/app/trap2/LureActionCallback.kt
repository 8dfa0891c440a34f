/*
 * No-argument callback that hands onAction a value taken from lure: variant 0 passes the whole
 * trap, and every other variant passes trap.id. onAction is cast to accept Any?, so its real
 * parameter type must match what the variant sends.
 */
package app.trap2

import app.traps2.ConnectedTrap
import kotlin.jvm.internal.Lambda

class LureActionCallback(
    val onAction: Function1<*, Unit>,
    val lure: ConnectedTrap,
    val variant: Int
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        when (variant) {
            0 -> {
                val t = lure.trap
                (onAction as Function1<Any?, Unit>).invoke(t)
            }
            1, 2, 3, 4 -> {
                val id = lure.trap.id
                (onAction as Function1<Any?, Unit>).invoke(id)
            }
            else -> {
                val id = lure.trap.id
                (onAction as Function1<Any?, Unit>).invoke(id)
            }
        }
    }
}

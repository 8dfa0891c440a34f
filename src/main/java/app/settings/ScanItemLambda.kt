/*
 * Defers a call to SettingsItem or X.H1_2.c until invoke, using arguments captured at
 * construction. Each constructor fixes kind, and kind picks the callee.
 */
package app.settings

import app.ui.SettingsItem
import kotlin.jvm.internal.Lambda

/**
 * value holds the color for kind 0 and the value for kind 1. flag is the selected state for kind
 * 0. target is the item or the click action.
 */
class ScanItemLambda private constructor(
    private val kind: Int,
    private val value: Long,
    private val target: Any?,
    private val flag: Boolean,
    private val changed: Int,
) : Lambda<Unit>(2),
    Function2<Any?, Any?, Unit> {
    constructor(
        value: Long,
        onClick: Function0<Unit>,
        flag: Boolean,
        changed: Int,
    ) : this(1, value, onClick, flag, changed)

    constructor(
        item: BottomNavItem,
        selected: Boolean,
        color: Long,
        changed: Int,
    ) : this(0, color, item, selected, changed)

    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ) {
        // changedArg is converted but ignored. The callee receives the captured changed value
        // instead.
        val composer = composerArg as a0.o_2
        (changedArg as Number).toInt()
        when (kind) {
            0 -> {
                // changed or 1 sets bit 0 before d0() runs. For example, changed 6 becomes 7, and
                // changed 7 stays 7.
                val flags = a0.e_2.d0(changed or 1)
                SettingsItem(
                    target as BottomNavItem,
                    flag,
                    value,
                    composer,
                    flags,
                )
            }

            else -> {
                // Same flag rule as kind 0. Any kind other than 0 lands in this branch.
                val flags = a0.e_2.d0(changed or 1)
                @Suppress("UNCHECKED_CAST")
                X.H1_2.c(
                    value,
                    target as Function0<Unit>,
                    flag,
                    composer,
                    flags,
                )
            }
        }
    }
}

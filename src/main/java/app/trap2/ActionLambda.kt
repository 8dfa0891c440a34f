/*
 * Holds the arguments of a composable call so the call can be made again with a new Composer. The
 * four Any? slots and two ints mean different things for each kind. The secondary constructors
 * place their parameters into those slots, and invoke casts them back, so a slot can only be read
 * as the kind it was stored with.
 */
package app.trap2

import X.P_2
import X.U
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.common.Components
import app.ui.state.ScreenState
import i0.a_2
import l1.i
import l1.u_2
import l1.v_2
import n0.r_2

/**
 * Restarts one of several composable calls; [kind] selects which call is made again.
 */
@Suppress(names = ["INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST"])
class ActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val firstInt: Int,
    private val secondInt: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Stores kind 1: target goes in first, value in second, format in third, modifier in fourth,
     * mode in firstInt and changed in secondInt, which matches the casts in branch 1.
     */
    constructor(target: P_2, value: Long?, mode: Int, format: U, modifier: r_2, changed: Int) :
        this(target, value, format, modifier, mode, changed, 1)

    /**
     * Stores kind 3, which lands in the else branch: content is stored in first but passed last,
     * after provider, onDismiss and options.
     */
    constructor(provider: u_2, onDismiss: Function0<Unit>?, options: v_2, content: a_2, changed: Int, defaults: Int) :
        this(content, provider, onDismiss, options, changed, defaults, 3)

    public override operator fun invoke(p: Composer, q: Int) {
        when (kind) {
            // For kinds 0, 2 and else, firstInt holds the changed flags and secondInt the
            // defaults. Kind 1 instead reads firstInt as mode and secondInt as changed. Each
            // branch sets the lowest changed bit before passing the flags on.
            0 -> Components.InfoRow(
                first as Function2<Composer, Int, Unit>,
                second as Int?,
                third as String,
                fourth as String,
                p,
                updateChangedFlags(firstInt or 0b00000001),
                secondInt
            )
            1 -> (first as P_2).a(
                second as Long?,
                firstInt,
                third as U,
                fourth as r_2,
                p,
                updateChangedFlags(secondInt or 0b00000001)
            )
            2 -> Components.StateScreen(
                first as r_2,
                second as ScreenState,
                third as Function0<Unit>,
                fourth as Function0<Unit>,
                p,
                updateChangedFlags(firstInt or 0b00000001),
                secondInt
            )
            else -> i.a(
                second as u_2,
                third as Function0<Unit>?,
                fourth as v_2,
                first as a_2,
                p,
                updateChangedFlags(firstInt or 0b00000001),
                secondInt
            )
        }
    }
}

/*
 * Bundles four deferred composable calls in one Function2 class. Each public constructor fixes
 * kind and places its arguments in the shared primary, secondary and content slots. invoke casts
 * each slot back to the type that constructor took. It then calls TrapSelectionContent, X.A0_2.n,
 * X.T0_2.a or Zc.o_2.d, passing changed with bit 0 set through d0(). The invoke-time argument is
 * used only for a Number cast.
 */
package app.settings

import app.traps.TrapSelectionState
import app.ui.TrapSelectionContent
import kotlin.jvm.internal.Lambda

/**
 * The slot order differs by kind. Kinds 0 to 2 put the modifier in primary, but kind 3 stores its
 * first action there. A slot read as the wrong kind throws ClassCastException.
 */
class TrapsComposeLambda private constructor(
    private val kind: Int,
    private val primary: Any?,
    private val flag: Boolean,
    private val secondary: Any?,
    private val content: Any?,
    private val changed: Int,
) : Lambda<Unit>(2),
    Function2<Any?, Any?, Unit> {
    /**
     * Kind 3: the three actions go into primary, secondary and content and are passed back to
     * Zc.o_2.d in that same order.
     */
    constructor(
        onFirst: Function0<Unit>,
        flag: Boolean,
        onSecond: Function0<Unit>,
        onThird: Function0<Unit>,
        changed: Int,
    ) : this(3, onFirst, flag, onSecond, onThird, changed)

    /**
     * Kind 1: onClick is stored in secondary and the modifier in primary. invoke restores the
     * order onClick, flag, modifier, body for X.A0_2.n.
     */
    constructor(
        onClick: Function0<Unit>,
        flag: Boolean,
        modifier: n0.r_2,
        body: i0.a_2,
        changed: Int,
    ) : this(1, modifier, flag, onClick, body, changed)

    /**
     * Kind 0: the modifier goes to primary, the nav controller to secondary and the selection
     * state to content.
     */
    constructor(
        modifier: n0.r_2,
        navController: B3.Q_2,
        flag: Boolean,
        state: TrapSelectionState,
        changed: Int,
    ) : this(0, modifier, flag, navController, state, changed)

    /**
     * Kind 2: onChange is kept in secondary as a one-argument function and cast back to Function1
     * in invoke.
     */
    constructor(
        flag: Boolean,
        onChange: Function1<Boolean, Unit>,
        modifier: n0.r_2,
        body: i0.a_2,
        changed: Int,
    ) : this(2, modifier, flag, onChange, body, changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ) {
        when (kind) {
            0 -> {
                val composer = composerArg as a0.o_2
                (changedArg as Number).toInt()
                val flags = a0.e_2.d0(changed or 1)
                TrapSelectionContent(
                    primary as n0.r_2,
                    secondary as B3.Q_2,
                    flag,
                    content as TrapSelectionState,
                    composer,
                    flags,
                )
            }

            1 -> {
                val composer = composerArg as a0.o_2
                (changedArg as Number).toInt()
                val flags = a0.e_2.d0(changed or 1)
                X.A0_2.n(
                    secondary as Function0<Unit>,
                    flag,
                    primary as n0.r_2,
                    content as i0.a_2,
                    composer,
                    flags,
                )
            }

            2 -> {
                val composer = composerArg as a0.o_2
                (changedArg as Number).toInt()
                val flags = a0.e_2.d0(changed or 1)
                X.T0_2.a(
                    flag,
                    secondary as Function1<Boolean, Unit>,
                    primary as n0.r_2,
                    content as i0.a_2,
                    composer,
                    flags,
                )
            }

            else -> {
                // Kind 3, and any other value, reaches this branch.
                val composer = composerArg as a0.o_2
                (changedArg as Number).toInt()
                val flags = a0.e_2.d0(changed or 1)
                Zc.o_2.d(
                    primary as Function0<Unit>,
                    flag,
                    secondary as Function0<Unit>,
                    content as Function0<Unit>,
                    composer,
                    flags,
                )
            }
        }
    }
}

/*
 * Dispatches on kind to one of six bodies that share one state holder: a bar with
 * ContentSingletons.topBarTitle and sheet actions, a button whose click sets the state false, two
 * animated blocks fed opposite Booleans, a text shown when the state string is not blank, and, for
 * kinds 3 and 5, a color computed from two h1.i values. Composable kinds first test the changed
 * bits of the second argument and call P() when nothing changed and A() returns true.
 */
package app.content

import X.L0_2
import X.T2_2
import X.V2_2
import X.c1_2
import X.e1_2
import u0.T
import widgets.AnimatedSingletons
import widgets.WidgetSingletons

class ScreenContentLambda(val state: app.lambdas2.Y_2<Any?>, val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        val state = this.state
        when (kind) {
            0 -> {
                val composer = first as a0.o_2
                // 0xb masks the changed bits; only a masked value of 2 lets A() decide to skip.
                if (((second as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as a0.s_2
                    if (composerImpl.A()) {
                        composerImpl.P()
                        return
                    }
                }
                val title = ContentSingletons.topBarTitle
                // The actions slot wraps SheetContentLambda kind 0 over the same state, whose
                // button stores true through BooleanStateSetter case 0.
                val actions = i0.b_2.b(1428784519, SheetContentLambda(state, 0), composer)
                val appBarHeight = V2_2.a
                X.o_2.b(title, null, null, actions, 0.0f, null, V2_2.b(u0.t_2.e, composer), composer, 3078, 182)
            }
            1 -> {
                val composer = first as a0.o_2
                if (((second as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as a0.s_2
                    if (composerImpl.A()) {
                        composerImpl.P()
                        return
                    }
                }
                val composerImpl = composer as a0.s_2
                composerImpl.V(-448658327)
                // A new setter for case 17 (stores false) is built only when K() yields a0.n_2.a,
                // then saved with f0, so later passes reuse the same object.
                var remembered = composerImpl.K()
                if (remembered == a0.n_2.a) {
                    remembered = BooleanStateSetter(state, 17)
                    composerImpl.f0(remembered)
                }
                val onClick = remembered as Function0<Unit>
                composerImpl.r(false)
                e1_2.e(onClick, null, false, null, null, null, null, null, null, WidgetSingletons.buttonContent, composerImpl, 805306374, 510)
            }
            2 -> {
                val composer = first as a0.o_2
                if (((second as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as a0.s_2
                    if (composerImpl.A()) {
                        composerImpl.P()
                        return
                    }
                }
                // The two calls receive opposite Booleans, so visibleWhenTrue and visibleWhenFalse
                // are paired against one state value.
                androidx.compose.animation.a_2.d(state.value as Boolean, null, null, null, null, AnimatedSingletons.visibleWhenTrue, composer, 1572864, 30)
                androidx.compose.animation.a_2.d(!(state.value as Boolean), null, null, null, null, AnimatedSingletons.visibleWhenFalse, composer, 1572864, 30)
            }
            3 -> {
                // Kinds 3 and 5 behave identically: c1_2.c combines the two h1.i arguments and the
                // state receives the result wrapped in T.
                val color = c1_2.c(first as h1.i, second as h1.i)
                state.value = T(color)
            }
            4 -> {
                val composer = first as a0.o_2
                // This kind masks with 3 instead of 0xb.
                if (((second as Number).toInt() and 3) == 2) {
                    val composerImpl = composer as a0.s_2
                    if (composerImpl.A()) {
                        composerImpl.P()
                        return
                    }
                }
                // The state must hold a String; a blank value, e.g. only spaces, emits no text.
                if (!(state.value as CharSequence).isBlank()) {
                    T2_2.b(state.value as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                val color = c1_2.c(first as h1.i, second as h1.i)
                state.value = T(color)
            }
            else -> {
                val composer = first as a0.o_2
                if (((second as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as a0.s_2
                    if (composerImpl.A()) {
                        composerImpl.P()
                        return
                    }
                }
                // Any kind other than 0 to 5 passes the Boolean state to L0_2.a.a.
                L0_2.a.a(state.value as Boolean, null, composer, 0)
            }
        }
    }
}

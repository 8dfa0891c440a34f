/*
 * Two-argument content lambda taking a composer and an int, which either calls P() or emits a
 * layout node holding an ActionButton followed by an X.h_2.a call. caseIndex picks one of two sets
 * of group keys, lambda ids and button content. checkedState is shared by all parts: the button
 * action and the dismiss callback are StateLambda instances over it, its value gives the first
 * X.h_2.a argument, and MenuContentLambda receives it along with onCheckedChange.
 */
package app.about

import app.lambdas2.Y_2
import app.button.ActionButton
import app.button.ButtonSize
import app.button.ButtonStyle
import app.common.CommonLambdas
import app.settings.localizedString
import app.state.StateLambda
import kotlin.jvm.internal.Lambda

class ComposableContentLambda(
    @JvmField val caseIndex: Int,
    @JvmField val checkedState: Y_2,
    @JvmField val onCheckedChange: Function1<Any?, Any?>
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as a0.o_2
        // Masks p2 with 0xb. For p2 = 6, 6 and 11 = 2, so A() is consulted. For p2 = 3 the result
        // is 3, so the node is built and A() is never called.
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as a0.s_2).A()) {
            (composer as a0.s_2).P()
        } else {
            // Group keys and lambda ids differ between the two cases
            val keyValue = if (caseIndex == 0) 1076566500 else 1573356907
            // Any caseIndex other than 0 takes the second value, so caseIndex 1 gives openId 20,
            // dismissId 21 and menuContentIndex 1.
            val openId = if (caseIndex == 0) 8 else 20
            val labelKeys = if (caseIndex == 0) 1076583397 else 1573384524
            val dismissId = if (caseIndex == 0) 9 else 21
            val menuKey = if (caseIndex == 0) -651879012 else -1164269336
            val menuContentIndex = if (caseIndex == 0) 0 else 1

            // Box layout node
            val modifier = n0.o_2.b
            val measurePolicy = F.r_2.e(n0.b_2.w, false)
            val composerImpl = composer as a0.s_2
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materializedModifier = n0.a_2.d(composer, modifier)
            val constructor = M0.k_2.b
            // If a is not an a0.f_2, a0.e_2.M() runs and a NullPointerException is thrown before
            // any node is emitted.
            if (composerImpl.a !is a0.f_2) {
                a0.e_2.M()
                throw NullPointerException()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composer, measurePolicy, M0.k_2.g)
            a0.e_2.Y(composer, localMap, M0.k_2.f)
            val setCompositeKeyHash = M0.k_2.j
            // The key hash is written only when O is set or when K() no longer equals the P value
            // read above.
            if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                util.D_2.s(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            a0.e_2.Y(composer, materializedModifier, M0.k_2.d)

            val secondary = ButtonStyle.secondary
            val small = ButtonSize.small
            val settingsRowText = localizedString(composer, 2132017447)
            // Lookup pattern: K() is compared with the a0.n_2.a marker, and only on a match is a
            // StateLambda built and stored with f0; r(false) follows, so keep each V and r paired.
            composerImpl.V(keyValue)
            var onChangeRef = composerImpl.K()
            val empty = a0.n_2.a
            val checkedState = this.checkedState
            if (onChangeRef === empty) {
                onChangeRef = StateLambda(checkedState, openId)
                composerImpl.f0(onChangeRef)
            }
            val openAction = onChangeRef as Function0<*>
            composerImpl.r(false)
            ActionButton(
                null, openAction, false, secondary, small, false, null,
                if (caseIndex == 0) AboutLambdas.buttonContent else CommonLambdas.buttonContent,
                settingsRowText, composer, 12610608, 101
            )

            val menuModifier = androidx.compose.foundation.a_2.b(modifier, u0.t_2.e, u0.J_2.a)
            // Read on every run. checkedState must hold a Boolean or the cast throws.
            val expanded = checkedState.value as Boolean
            composerImpl.V(labelKeys)
            var dismissRef = composerImpl.K()
            if (dismissRef === empty) {
                dismissRef = StateLambda(checkedState, dismissId)
                composerImpl.f0(dismissRef)
            }
            val onCheckedChangeCb = dismissRef as Function0<*>
            composerImpl.r(false)
            X.h_2.a(
                expanded, onCheckedChangeCb, menuModifier, 0L, null, null, null, 0L, 0.0F, 0.0F, null,
                i0.b_2.b(menuKey, MenuContentLambda(menuContentIndex, checkedState, onCheckedChange), composer),
                composer, 432, 48
            )
            composerImpl.r(true)
        }
        return Unit
    }
}

/*
 * Renders one of three button layouts or a titled bar, chosen by switching_field, as a
 * two-argument function that takes an a0.o_2 and a changed-flags Int. Values 0 and 1, and every
 * value other than 0, 1 and 2, each emit a node holding one small secondary labeled button whose
 * click wrapper is built from onRetry and stored through K()/f0. Value 2 instead calls X.o_2.b
 * with a nested ScreenContent(onRetry, 1). Every branch begins with the same early-return check.
 * The node branches then run a fixed order: Z(), m or i0, the property writes, V, the remember
 * step, r(false), the button and r(true).
 */
package app.about

import F.p0_2
import X.V2_2
import app.trap2.ActionRunner
import app.trap2.TrapActionComposables
import app.trap2.TrapComposables
import app.dradavio.SetupActionLambda
import app.ui.buttons.AppButtons
import app.ui.buttons.ButtonSize
import app.ui.buttons.ButtonStyle
import app.ui.common.StringResources
import app.ui.components.ScopedAction

class ScreenContent(
    private val onRetry: () -> Unit,
    private val switching_field: Int
) : Function2<a0.o_2, Int, Unit> {
    /**
     * empty and baseModifier are read once and shared by whichever branch runs; empty is the
     * sentinel that K() is compared against before a new click wrapper is built.
     */
    override fun invoke(composer: a0.o_2, changed: Int) {
        val empty = a0.n_2.a
        val baseModifier = n0.o_2.b
        if (switching_field == 0) {
            // For changed = 2 the mask gives 2, and a true A() leads to P() and a return with
            // nothing emitted; for changed = 3 or 10 the mask gives 3 or 10, so the branch always
            // renders.
            if ((changed and 0xb) == 2) {
                val skipComposer = composer as a0.s_2
                if (skipComposer.A()) {
                    skipComposer.P()
                    return
                }
            }
            // The same arguments (15f, 0f, 2) appear in all three node branches, so a spacing
            // change must be made in each one.
            val modifier = androidx.compose.foundation.layout.a_2.j(baseModifier, 15f, 0f, 2)
            val rowPolicy = p0_2.b(F.l.a, n0.b_2.J, composer, 0)
            val composerImpl = composer as a0.s_2
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = n0.a_2.d(composer, modifier)
            val constructor = M0.k_2.b
            // This check runs before Z(), so a composer whose a field is not an a0.f_2 stops here
            // with M() and a NullPointerException and never reaches the node calls.
            if (composerImpl.a !is a0.f_2) {
                a0.e_2.M()
                throw NullPointerException()
            }
            // Emit the row node and apply its policy, locals and modifier
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composer, rowPolicy, M0.k_2.g)
            a0.e_2.Y(composer, localMap, M0.k_2.f)
            val setKeyHash = M0.k_2.j
            // D_2.s gets keyHash twice plus M0.k_2.j, and it is skipped only when O is false and
            // K() already returns the current keyHash.
            if (composerImpl.O || composerImpl.K() != keyHash) {
                util.D_2.s(keyHash, composerImpl, keyHash, setKeyHash)
            }
            a0.e_2.Y(composer, materialized, M0.k_2.d)
            val secondary = ButtonStyle.secondary
            val small = ButtonSize.small
            val label = StringResources.resolveString(composer, 2132017355)
            // Each node branch passes its own constant to V (48713107, 2054202491, -705021743) and
            // ends it with r(false) before the button; a copied branch needs a new constant.
            composerImpl.V(48713107)
            val updChanged = composerImpl.g(onRetry)
            var rememberedFn = composerImpl.K()
            // The wrapper is rebuilt only when g(onRetry) returns true or the stored value is the
            // empty sentinel; otherwise the object stored by an earlier f0 is reused as the
            // button's action.
            if (updChanged || rememberedFn == empty) {
                rememberedFn = ScopedAction(onRetry as SetupActionLambda, 21)
                composerImpl.f0(rememberedFn)
            }
            @Suppress("UNCHECKED_CAST")
            val action = rememberedFn as () -> Unit
            composerImpl.r(false)
            // The node branches differ only in the wrapper (ScopedAction with 21 or 27, or
            // ActionRunner with 1), the content object and the V constant. The label, style, size
            // and trailing 12610560, 101 are the same in each.
            AppButtons.LabeledButton(null, action, false, secondary, small, false, null, AboutComposables.buttonContent, label, composer, 12610560, 101)
            composerImpl.r(true)
        } else if (switching_field == 1) {
            if ((changed and 0xb) == 2) {
                val skipComposer = composer as a0.s_2
                if (skipComposer.A()) {
                    skipComposer.P()
                    return
                }
            }
            val modifier = androidx.compose.foundation.layout.a_2.j(baseModifier, 15f, 0f, 2)
            val rowPolicy = p0_2.b(F.l.a, n0.b_2.J, composer, 0)
            val composerImpl = composer as a0.s_2
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = n0.a_2.d(composer, modifier)
            val constructor = M0.k_2.b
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
            a0.e_2.Y(composer, rowPolicy, M0.k_2.g)
            a0.e_2.Y(composer, localMap, M0.k_2.f)
            val setKeyHash = M0.k_2.j
            if (composerImpl.O || composerImpl.K() != keyHash) {
                util.D_2.s(keyHash, composerImpl, keyHash, setKeyHash)
            }
            a0.e_2.Y(composer, materialized, M0.k_2.d)
            val secondary = ButtonStyle.secondary
            val small = ButtonSize.small
            val label = StringResources.resolveString(composer, 2132017355)
            composerImpl.V(2054202491)
            val updChanged2 = composerImpl.g(onRetry)
            var rememberedFn2 = composerImpl.K()
            if (updChanged2 || rememberedFn2 == empty) {
                rememberedFn2 = ScopedAction(onRetry, 27)
                composerImpl.f0(rememberedFn2)
            }
            @Suppress("UNCHECKED_CAST")
            val action = rememberedFn2 as () -> Unit
            composerImpl.r(false)
            AppButtons.LabeledButton(null, action, false, secondary, small, false, null, TrapComposables.buttonContent, label, composer, 12610560, 101)
            composerImpl.r(true)
        } else if (switching_field != 2) {
            if ((changed and 0xb) == 2) {
                val skipComposer = composer as a0.s_2
                if (skipComposer.A()) {
                    skipComposer.P()
                    return
                }
            }
            val modifier = androidx.compose.foundation.layout.a_2.j(baseModifier, 15f, 0f, 2)
            val rowPolicy = p0_2.b(F.l.a, n0.b_2.J, composer, 0)
            val composerImpl = composer as a0.s_2
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = n0.a_2.d(composer, modifier)
            val constructor = M0.k_2.b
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
            a0.e_2.Y(composer, rowPolicy, M0.k_2.g)
            a0.e_2.Y(composer, localMap, M0.k_2.f)
            val setKeyHash = M0.k_2.j
            if (composerImpl.O || composerImpl.K() != keyHash) {
                util.D_2.s(keyHash, composerImpl, keyHash, setKeyHash)
            }
            a0.e_2.Y(composer, materialized, M0.k_2.d)
            val secondary = ButtonStyle.secondary
            val small = ButtonSize.small
            val label = StringResources.resolveString(composer, 2132017355)
            composerImpl.V(-705021743)
            val updChanged3 = composerImpl.g(onRetry)
            var searchKey = composerImpl.K()
            if (updChanged3 || searchKey == empty) {
                searchKey = ActionRunner(onRetry, 1)
                composerImpl.f0(searchKey)
            }
            @Suppress("UNCHECKED_CAST")
            val callback = searchKey as () -> Unit
            composerImpl.r(false)
            AppButtons.LabeledButton(null, callback, false, secondary, small, false, null, TrapActionComposables.buttonContent, label, composer, 12610560, 101)
            composerImpl.r(true)
        } else {
            if ((changed and 0xb) == 2) {
                val skipComposer = composer as a0.s_2
                if (skipComposer.A()) {
                    skipComposer.P()
                    return
                }
            }
            val title = TrapComposables.title
            // A fresh ScreenContent with switching_field 1 is built on each pass and handed to
            // i0.b_2.b under key 1612942914; the nested instance takes branch 1, so it never
            // re-enters this branch.
            val actions = i0.b_2.b(1612942914, ScreenContent(onRetry, 1), composer)
            X.o_2.b(title, null, actions, null, 0.0f, null, V2_2.b(u0.t_2.h, composer), composer, 390, 186)
        }
    }
}

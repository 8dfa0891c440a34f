/*
 * Renders two related pieces of content from one Lambda class, chosen by kind. Kind 0 builds a
 * layout node step by step and calls ButtonComposables.Button inside it with a DispatchTask made
 * from viewModel and onClick. Any other kind calls X.o_2.b with a title, an actions slot and a
 * navigation icon slot; that slot holds a fresh kind-0 CardContent sharing the same viewModel and
 * onClick.
 */
package app.addtrap

import X.V2_2
import actions.ActionContent
import app.ui.common.StringResources
import buttons.ButtonComposables
import buttons.ButtonSize
import buttons.ButtonStyle
import kotlin.jvm.internal.Lambda
import callbacks.DispatchTask

class CardContent(
    val viewModel: B3.Q_2,
    val onClick: la.a_2,
    val kind: Int,
) : Lambda<Unit>(2), Function2<a0.o_2, Int, Unit> {
    override fun invoke(p0: a0.o_2, p1: Int) {
        when (kind) {
            0 -> {
                val composer = p0
                // When p1 masked with 11 equals 2 and A() returns true, P() is called and the
                // method returns before any node is touched. For example p1 = 6 qualifies, because
                // 6 and 11 is 2.
                if ((p1 and 11) == 2) {
                    val skippingComposer = composer as a0.s_2
                    if (skippingComposer.A()) {
                        skippingComposer.P()
                        return
                    }
                }
                val modifier = androidx.compose.foundation.layout.a_2.j(n0.o_2.b, 15, 0.0f, 2)
                val measurePolicy = F.p0_2.b(F.l.a, n0.b_2.J, composer, 0)
                val composerImpl = composer as a0.s_2
                val compoundKeyHash = composerImpl.P
                val currentScope = composerImpl.n()
                val fullModifier = n0.a_2.d(composer, modifier)
                val constructor = M0.k_2.b
                if (composerImpl.a !is a0.f_2) {
                    a0.e_2.M()
                }
                composerImpl.Z()
                // Create the layout node on first composition, reuse it afterwards.
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.i0()
                }
                a0.e_2.Y(composer, measurePolicy, M0.k_2.g)
                a0.e_2.Y(composer, currentScope, M0.k_2.f)
                val setter = M0.k_2.j
                // The compound key hash is written through util.D_2.s only when O is set or K()
                // differs from the hash read at the start. A pass with O false and an unchanged
                // hash skips the write.
                if (composerImpl.O || composerImpl.K() != compoundKeyHash) {
                    util.D_2.s(compoundKeyHash, composerImpl, compoundKeyHash, setter)
                }
                a0.e_2.Y(composer, fullModifier, M0.k_2.d)
                val secondary = ButtonStyle.secondary
                val small = ButtonSize.small
                val label = StringResources.stringResource(composer, 2132017355)
                // The button gets ButtonStyle.secondary, ButtonSize.small, Singletons.buttonIcon
                // and the resolved label. A new DispatchTask with tag 10 wrapping viewModel and
                // onClick is created on every invocation.
                ButtonComposables.Button(null, DispatchTask(10, viewModel, onClick), false, secondary, small, false, null, Singletons.buttonIcon, label, composer, 12610560,
                    101)
                // r(true) ends kind 0 and pairs with the Z() call made before the node setup, so
                // the Button call has to stay between the two.
                composerImpl.r(true)
            }

            else -> {
                val composer = p0
                if ((p1 and 11) == 2) {
                    val skippingComposer = composer as a0.s_2
                    if (skippingComposer.A()) {
                        skippingComposer.P()
                        return
                    }
                }
                val title = Singletons.topBarTitle
                // The navigation icon is kind 0 of this same class, wrapped by i0.b_2.b under a
                // fixed key. A new CardContent is allocated on each call.
                val navigationIcon = i0.b_2.b(-278788843, CardContent(viewModel, onClick, 0), composer)
                val actions = i0.b_2.b(-2115332290, ActionContent(onClick, 6), composer)
                val defaultHeight = V2_2.a
                X.o_2.b(title, null, navigationIcon, actions, 0.0f, null, V2_2.b(u0.t_2.h, composer), composer, 3462, 178)
            }
        }
    }
}

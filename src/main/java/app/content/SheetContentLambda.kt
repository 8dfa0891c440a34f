/*
 * Supplies three scoped composable bodies chosen by kind, each handing a BooleanStateSetter over
 * the shared state to a child as its callback. Kind 0 lays out a padded row and a small secondary
 * AppButton whose click stores true, while kinds 1 and 2 show SheetContent.Content with a dismiss
 * callback that stores false (cases 2 and 16). Each setter is built once and kept in the composer
 * through K()/f0. The scope argument is never read.
 */
package app.content

import design.AppButtons
import design.ButtonSize
import design.ButtonStyle
import sheet.SheetContent

class SheetContentLambda(val state: app.lambdas2.Y_2<Any?>, val kind: Int) : Function3<Any?, a0.o_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: a0.o_2, intValue: Int) {
        when (kind) {
            0 -> {
                // 0x51 keeps bit 0 plus the bits tested here; skipping needs exactly 16 and A()
                // returning true, e.g. intValue 17 masks to 17 and always composes.
                if ((intValue and 0x51) == 16 && (composer as a0.s_2).A()) {
                    (composer as a0.s_2).P()
                } else {
                    val modifier = n0.o_2.b
                    val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, 15f, 0.0f, 2)
                    val measurePolicy = F.p0_2.b(F.l.b, n0.b_2.J, composer, 6)
                    val composerImpl = composer as a0.s_2
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val materialized = n0.a_2.d(composer, paddedModifier)
                    val nodeFactory = M0.k_2.b
                    // emits the row node and applies its policy, locals and modifier
                    if (composerImpl.a !is a0.f_2) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    a0.e_2.Y(composer, measurePolicy, M0.k_2.g)
                    a0.e_2.Y(composer, localMap, M0.k_2.f)
                    val setKeyHash = M0.k_2.j
                    // The key hash is written only when O is set or K() differs from it.
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        util.D_2.s(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    a0.e_2.Y(composer, materialized, M0.k_2.d)
                    F.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, 10f))
                    val secondary = ButtonStyle.secondary
                    val small = ButtonSize.small
                    composerImpl.V(-2121113597)
                    // The setter is created only when K() yields a0.n_2.a, then saved with f0, so
                    // the button keeps the same onClick object across recompositions.
                    var remembered = composerImpl.K()
                    if (remembered == a0.n_2.a) {
                        remembered = BooleanStateSetter(state, 0)
                        composerImpl.f0(remembered)
                    }
                    val onClick = remembered as Function0<Unit>
                    composerImpl.r(false)
                    AppButtons.AppButton(null, onClick, false, secondary, small, false, false, null, ContentSingletons.buttonContent, composer, 100690992, 229)
                    // r(true) closes the row node opened above.
                    composerImpl.r(true)
                }
            }
            1 -> {
                if ((intValue and 0x51) == 16 && (composer as a0.s_2).A()) {
                    (composer as a0.s_2).P()
                } else {
                    val composerImpl = composer as a0.s_2
                    composerImpl.V(-1185845882)
                    var remembered = composerImpl.K()
                    if (remembered == a0.n_2.a) {
                        // Case 2 stores false; kind 2 below uses case 16, which also stores false,
                        // under a different group key.
                        remembered = BooleanStateSetter(state, 2)
                        composerImpl.f0(remembered)
                    }
                    val onDismiss = remembered as Function0<Unit>
                    composerImpl.r(false)
                    SheetContent.Content(null, onDismiss, composerImpl, 48)
                }
            }
            else -> {
                if ((intValue and 0x51) == 16 && (composer as a0.s_2).A()) {
                    (composer as a0.s_2).P()
                } else {
                    val composerImpl = composer as a0.s_2
                    composerImpl.V(-1575084636)
                    var remembered = composerImpl.K()
                    if (remembered == a0.n_2.a) {
                        remembered = BooleanStateSetter(state, 16)
                        composerImpl.f0(remembered)
                    }
                    val onDismiss = remembered as Function0<Unit>
                    composerImpl.r(false)
                    SheetContent.Content(null, onDismiss, composerImpl, 48)
                }
            }
        }
    }
}

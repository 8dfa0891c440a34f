/*
 * Supplies a button's content as a three-argument function that takes a scope, a composer object
 * and an int of flags. Depending on the flags and isLoading, it either calls only the composer's
 * P(), passes a 24f measure and a value read through B_2.a to f2_2.b, or passes labelResource's
 * string from StringResources to T2_2.b. Each content call sits between V, with its own integer
 * key, and r(false).
 */
package app.ui.screen2

import F.s0_2
import X.B_2
import X.T2_2
import X.f2_2
import X.z_2
import app.lambdas2.s_2
import androidx.compose.foundation.layout.c_2
import app.ui.common.StringResources

class ButtonContentLambda(
    val isLoading: Boolean,
    val labelResource: Int
) : Function3<s0_2, a0.o_2, Int, Unit> {
    override fun invoke(scope: s0_2, composer: a0.o_2, flags: Int) {
        // Masking with 0x51 keeps bits 0, 4 and 6; only a result of exactly 16 (flags 16 gives 16)
        // lets A() decide on the P() path, while flags 17 gives 17 and always reaches a content
        // branch.
        if ((flags and 0x51) == 16 && (composer as s_2).A()) {
            (composer as s_2).P()
        } else if (isLoading) {
            val composerImpl = composer as s_2
            composerImpl.V(470983942)
            f2_2.b(
                c_2.m(n0.o_2.b, 24f),
                0L,
                0.0f,
                (composerImpl.l(B_2.a) as z_2).r,
                0,
                composerImpl,
                6,
                22
            )
            composerImpl.r(false)
        } else {
            val composerImpl = composer as s_2
            composerImpl.V(471167493)
            T2_2.b(
                StringResources.getStringResource(
                    id = labelResource,
                    composer = composerImpl
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composerImpl, 0, 0, 131070
            )
            composerImpl.r(false)
        }
    }
}

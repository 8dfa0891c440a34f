/*
 * Draws one of three pieces of content, chosen by kind and gated on visible, from invoke's two
 * untyped arguments. Kinds 0 and 1 draw nothing when visible is false. Any other kind always hands
 * visible to X.L0_2.a.a and lets that call decide.
 */
package app.settings

import kotlin.jvm.internal.Lambda

class ConditionalContent(
    private val visible: Boolean,
    private val kind: Int,
) : Lambda<Unit>(2),
    Function2<Any?, Any?, Unit> {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ) {
        val composer = composerArg as a0.o_2
        // Every branch starts with the same skip test: when changedArg masked with 0xb equals 2
        // and A() returns true, only P() runs. For example, 2 and 6 both mask to 2, while 3 masks
        // to 3 and always draws.
        when (kind) {
            0 -> {
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    // Kind 0 makes both of its calls only while visible is true, so a false value
                    // leaves this slot empty instead of hiding content that was drawn.
                    if (visible) {
                        F.c_2.a(composer, androidx.compose.foundation.layout.c_2.f(n0.o_2.b, 5))
                        Zc.d_2.c(
                            Zc.g_2.I(2131231248, composer, 6),
                            null, null, null, null, 0.0f, null,
                            composer,
                            56,
                            124,
                        )
                    }
                }
            }

            1 -> {
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    if (visible) {
                        X.W0_2.a(
                            Zc.n_2.B(),
                            null,
                            null,
                            0L,
                            composer,
                            48,
                            12,
                        )
                    }
                }
            }

            else -> {
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as a0.s_2).A()) {
                    composer.P()
                } else {
                    // Unlike kinds 0 and 1, visible is not tested here but passed on, so the
                    // callee is reached for both true and false.
                    X.L0_2.a.a(
                        visible,
                        null,
                        composer,
                        0,
                    )
                }
            }
        }
    }
}

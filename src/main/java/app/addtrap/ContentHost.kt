/*
 * Defers a screen call until composition. Each secondary constructor fixes kind together with the
 * argument types it accepts, and invoke forwards the stored values to ResultScreen for kind 0 or
 * ResultContent for kind 1.
 */
package app.addtrap

import kotlin.jvm.internal.Lambda
import results.ResultContent
import screens.ScreenContentUtils

class ContentHost private constructor(
    val kind: Int,
    val content: la.a_2,
    val shape: Any?,
    val extra: Function<*>,
    val changed: Int,
) : Lambda<Unit>(2), Function2<a0.o_2, Int, Unit> {
    constructor(
        shape: Result,
        extra: la.k_2,
        content: la.a_2,
        changed: Int,
    ) : this(kind = 0, content = content, shape = shape, extra = extra, changed = changed)

    constructor(
        content: la.a_2,
        shape: la.a_2,
        extra: i0.a_2,
        changed: Int,
    ) : this(kind = 1, content = content, shape = shape, extra = extra, changed = changed)

    override fun invoke(p0: a0.o_2, p1: Int) {
        val composer = p0
        when (kind) {
            0 -> {
                // The casts below hold because only the matching constructor can set this kind.
                // The flags come from changed, captured at construction, with its lowest bit
                // forced on and passed through a0.e_2.d0. For example 6 becomes 7 and 7 stays 7.
                val flags = a0.e_2.d0(changed or 1)
                val onOpenSettings = extra as la.k_2
                val x = content
                ScreenContentUtils.ResultScreen(
                    viewModel = shape as Result,
                    onOpenSettings = onOpenSettings,
                    onBack = x,
                    composer = composer,
                    recompose = flags,
                )
            }

            else -> {
                val flags = a0.e_2.d0(changed or 1)
                val x = content
                val actions = extra as i0.a_2
                ResultContent(x, shape as la.a_2, actions, composer, flags)
            }
        }
    }
}

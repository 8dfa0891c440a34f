/*
 * Draws an optional color and an optional painter using an outline derived from scaleType. f0
 * invalidates the outline cache. h either draws both directly for u0.J_2.a, or obtains an outline,
 * reusing the cached one while size, layout direction and scaleType are unchanged and otherwise
 * computing it through DeferredAction case 0.
 */
package app.lambdas

class PainterModifierNode : n0.q_2(), M0.p_2, M0.g0_2 {
    var color: Long = 0L
    var painter: u0.o_2? = null
    var alpha: Float = 0f
    lateinit var scaleType: u0.O_2

    /**
     * contentOffset, lastLayoutDirection and lastScaleType are the keys for cachedOutline. h
     * compares them with the current scope before reusing it.
     */
    var contentOffset: Long = 0L
    var lastLayoutDirection: h1.k_2? = null
    var cachedOutline: u0.H_2? = null
    var lastScaleType: u0.O_2? = null

    override fun f0() {
        // lastScaleType becomes null while scaleType is non-null once set, so the next h call
        // misses the cache and recomputes.
        contentOffset = 9205357640488583168L
        lastLayoutDirection = null
        cachedOutline = null
        lastScaleType = null
        M0.g_2.n(this@PainterModifierNode)
    }

    override fun h(scope: M0.I_2) {
        // On this path nothing is cached or updated. A color equal to u0.t_2.i is skipped, as on
        // the outline path.
        if (scaleType == u0.J_2.a) {
            if (!u0.t_2.c(color, u0.t_2.i)) {
                w0.d_2.O(scope, color, 0L, 0L, 0f, null, 126)
            }
            val painter = painter
            if (painter != null) {
                w0.d_2.D(scope, painter, 0L, 0L, alpha, null, 118)
            }
            scope.b()
            return
        }
        val outline = kotlin.jvm.internal.x_2(0)
        val cacheValid = t0.f_2.a(scope.w.f(), contentOffset) &&
            scope.getLayoutDirection() == lastLayoutDirection &&
            lastScaleType == scaleType
        if (cacheValid) {
            outline.w = cachedOutline!!
        } else {
            // The outline read below needs this action to have filled outline.w, or !! throws.
            M0.g_2.s(this@PainterModifierNode, DeferredAction(outline, this, scope, 0))
        }

        cachedOutline = outline.w as u0.H_2?
        contentOffset = scope.w.f()
        lastLayoutDirection = scope.getLayoutDirection()
        lastScaleType = scaleType

        val outlineValue = outline.w!! as u0.H_2

        if (!u0.t_2.c(color, u0.t_2.i)) {
            u0.J_2.o(scope, outlineValue, color)
        }

        val painter = painter
        if (painter != null) {
            val alpha = alpha
            val fill = w0.g_2.a
            // F_2 draws into its rectangle. G_2 uses its path when present, and otherwise a
            // rounded rectangle with a corner radius taken from h. E_2 uses its path, and any
            // other type throws.
            if (outlineValue is u0.F_2) {
                val rect = outlineValue.a
                scope.p0(
                    painter,
                    Ed.h_2.g(rect.a, rect.b),
                    Zc.e_2.e(rect.d(), rect.c()),
                    alpha,
                    fill,
                    null,
                    3
                )
            } else if (outlineValue is u0.G_2) {
                val path = outlineValue.b
                if (path == null) {
                    val roundRect = outlineValue.a
                    val cornerRadius = t0.a_2.b(roundRect.h)
                    scope.i0(
                        painter,
                        Ed.h_2.g(roundRect.a, roundRect.b),
                        Zc.e_2.e(roundRect.b(), roundRect.a()),
                        z6.v0_2.e(cornerRadius, cornerRadius),
                        alpha,
                        fill,
                        null,
                        3
                    )
                } else {
                    scope.e0(path, painter, alpha, fill, null, 3)
                }
            } else if (outlineValue is u0.E_2) {
                scope.e0(
                    outlineValue.a,
                    painter,
                    alpha,
                    fill,
                    null,
                    3
                )
            } else {
                throw A7.a_2(0)
            }
        }

        scope.b()
    }
}

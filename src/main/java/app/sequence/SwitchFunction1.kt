/*
 * Packs many unrelated one-argument functions into one class: the constructor's kind picks which
 * body runs on each call, and transform supplies the behaviour for that use. Each kind casts its
 * argument to the type its body expects, so a mismatched argument throws ClassCastException. Most
 * kinds also assert that transform is non-null. Any kind not listed falls to the last branch,
 * which passes the argument on as a Long.
 */
package app.sequence

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.ComposeNavigator
import app.di.ScanLambda

// Each kind is a separate single-argument function built around the wrapped transform.
class SwitchFunction1(private val kind: Int, private val transform: ((Any?) -> Any?)?) : Function1<Any?, Any?> {
    /**
     * Defaults to kind 0, so this instance passes its argument through after running
     * LOG_CHIRP_FOUND on it.
     */
    constructor() : this(0, ScanLambda.LOG_CHIRP_FOUND)

    override fun invoke(p1: Any?): Any? = when (kind) {
        // Runs the transform only for its side effect and returns the input unchanged.
        0 -> { transform!!(p1); p1 }
        1 -> {
            val scope = p1 as y.i
            val destination = (scope.c() as NavBackStackEntry).destination as ComposeNavigator.Destination
            // Walks the destination and then its parents, taking the first non-null result from a
            // Destination's P; if none gives one, the transform is applied to the scope instead.
            destination.hierarchy.firstNotNullOfOrNull { node ->
                when (node) {
                    is ComposeNavigator.Destination -> node.P?.invoke(scope) as y.J_2?
                    is D3.f_2 -> null
                    else -> null
                }
            } ?: transform?.invoke(scope) as y.J_2?
        }
        // Integer division truncates, so 2,500,000 reaches the transform as 2.
        2 -> transform!!((p1 as Number).toLong() / 1000000L)
        3 -> {
            val invalid = p1 as l0.k_2
            // The counter is read and incremented under one lock, so each call gets a distinct id.
            val id = synchronized(l0.m_2.b) { l0.m_2.d++ }
            l0.f_2(id, invalid, transform)
        }
        4 -> {
            val snapshot = transform!!(p1 as l0.k_2) as l0.g_2
            // Updates l0.m_2.c under the same lock that kind 3 uses.
            synchronized(l0.m_2.b) {
                l0.m_2.c = l0.m_2.c.j(snapshot.d())
            }
            snapshot
        }
        5 -> {
            val target = p1 as M0.I_2
            transform!!(target)
            // Calls b() after the transform and returns Unit whatever either returns.
            target.b()
            Unit
        }
        6 -> transform!!(p1 as rb.w_2)!!.toString()
        7 -> {
            val size = p1 as IntSize
            // Only the width passes through the transform; the height is carried over unchanged.
            IntSize((transform!!(size.width) as Number).toInt(), size.height)
        }
        8 -> {
            val size = p1 as IntSize
            IntSize(size.width, (transform!!(size.height) as Number).toInt())
        }
        9 -> {
            val size = p1 as IntSize
            IntSize((transform!!(size.width) as Number).toInt(), size.height)
        }
        10 -> {
            val size = p1 as IntSize
            IntSize(size.width, (transform!!(size.height) as Number).toInt())
        }
        // Only the axis taken from the size is offset; the other coordinate stays at 0.
        11 -> IntOffset((transform!!((p1 as IntSize).width) as Number).toInt(), 0)
        12 -> IntOffset(0, (transform!!((p1 as IntSize).height) as Number).toInt())
        13 -> IntOffset((transform!!((p1 as IntSize).width) as Number).toInt(), 0)
        14 -> IntOffset(0, (transform!!((p1 as IntSize).height) as Number).toInt())
        else -> transform!!.invoke((p1 as Number).toLong())
    }
}

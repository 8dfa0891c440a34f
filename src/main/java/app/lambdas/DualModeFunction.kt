/*
 * A one-argument function with two branches picked by mode, both returning Unit. Mode 0 passes
 * target, both longs and callback to w0.d_2.D. Any other mode sums the longs pairwise and hands
 * the result, through h1.h_2.c, to owner.m0 together with callback.
 */
package app.lambdas

import app.compose.util.DeviceLog
import kotlin.jvm.internal.Lambda

class DualModeFunction(
    @JvmField val target: Any?,
    @JvmField val p1: Long,
    @JvmField val p2: Long,
    @JvmField val callback: Any?,
    @JvmField val mode: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = p1 as M0.I_2
                scope.b()
                w0.d_2.D(scope, target as u0.o_2, this.p1, this.p2, 0.0f, callback as w0.e_2, 104)
                return Unit
            }
            else -> {
                // Each half is summed as an Int, so overflow wraps; halves (1, 2) and (3, 4) give
                // (4, 6).
                val placementScope = p1 as K0.T
                // Adds the two packed (high, low) int pairs component-wise
                val packedArgs = DeviceLog.packIntPair(
                    (this.p1 ushr 32).toInt() + (this.p2 ushr 32).toInt(),
                    (this.p1 and 0xFFFFFFFFL).toInt() + (this.p2 and 0xFFFFFFFFL).toInt()
                )
                val owner = target as K0.U
                K0.T.a(placementScope, owner)
                @Suppress("UNCHECKED_CAST")
                owner.m0(h1.h_2.c(packedArgs, owner.E), 0.0f, callback as (Any?) -> Unit)
                return Unit
            }
        }
    }
}

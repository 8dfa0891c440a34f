/*
 * A one-argument function whose branch is chosen by kind, which is fixed at construction, and the
 * companion holds one shared instance for each kind 0 to 4. Kinds 0 to 3 return Unit, while any
 * other kind returns a ComposeScopeHolder.
 */
package app.lambdas

import kotlin.jvm.internal.Lambda

class DispatchFunction(
    arity: Int,
    @JvmField val kind: Int
) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (p1 as M0.I_2).b()
                return Unit
            }
            1 -> {
                // The cast is the only effect, so an argument of another type throws.
                p1 as K0.T
                return Unit
            }
            2 -> {
                (p1 as Number).toLong()
                return Unit
            }
            3 -> {
                T0.r_2.d.a(p1 as T0.k_2, T0.g_2.d)
                return Unit
            }
            else -> {
                // This branch covers kind 4 and any unlisted kind; toInt truncates, so 7.9 gives
                // ComposeScopeHolder(7).
                return ComposeScopeHolder((p1 as Number).toInt())
            }
        }
    }

    companion object {
        @JvmField val FLUSH_HANDLER: DispatchFunction = DispatchFunction(1, 0)
        @JvmField val BIND_HANDLER: DispatchFunction = DispatchFunction(1, 1)
        @JvmField val CONSUME_LONG_HANDLER: DispatchFunction = DispatchFunction(1, 2)
        @JvmField val RESET_HANDLER: DispatchFunction = DispatchFunction(1, 3)
        @JvmField val ATTACH_HANDLER: DispatchFunction = DispatchFunction(1, 4)
    }
}

/*
 * Zero-argument action that does nothing and returns Unit; INSTANCE is shared.
 */
package app.about

import kotlin.jvm.internal.Lambda

class EmptyAction(arity: Int) : Lambda<Any>(arity), Function0<Any> {
    override fun invoke(): Any = Unit

    companion object {
        @JvmField
        val INSTANCE = EmptyAction(0)
    }
}

/*
 * Provides zero-argument actions that do nothing when invoked. Both kinds take the same empty
 * branch, and the two shared instances differ only in kind.
 */
package app.settings

import kotlin.jvm.internal.Lambda

class EmptyAction(
    arity: Int,
    private val kind: Int,
) : Lambda<Unit>(arity),
    Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val DEFAULT = EmptyAction(0, 0)

        @JvmField
        val EMPTY = EmptyAction(0, 1)
    }
}

/*
 * Picks one of three fixed untyped functions by kind: get a Sequence's iterator, return the
 * argument unchanged, or test it for null.
 */
package app.sequence

class IterableMapper private constructor(private val kind: Int) : (Any?) -> Any? {
    companion object {
        val ITERATOR = IterableMapper(0)
        val IDENTITY = IterableMapper(1)
        val IS_NULL = IterableMapper(2)
    }

    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> (it as Sequence<*>).iterator()
        1 -> it
        else -> it == null
    }
}

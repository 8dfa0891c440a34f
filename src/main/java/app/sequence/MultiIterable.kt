/*
 * Adapts an untyped source into a Sequence, with kind saying whether the source is an iterator, an
 * array or an iterable.
 */
package app.sequence

import app.iteration.SequenceIterator

class MultiIterable<T>(private val source: Any, private val kind: Int) : Sequence<T> {
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> = when (kind) {
        // Returns the stored iterator itself, so every call shares its position.
        0 -> source as Iterator<T>
        1 -> (source as Array<T>).iterator()
        2 -> (source as Iterable<T>).iterator()
        else -> SequenceIterator(this)
    }
}

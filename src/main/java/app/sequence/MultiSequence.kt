/*
 * Adapts an untyped source into an Iterable, with kind choosing where iterators come from: a
 * Sequence, a KTypeSlot, an array, or a function that produces one.
 */
package app.sequence

import app.slots.TypeSlotIterator
import app.types.KTypeSlot

class MultiSequence<T>(private val source: Any, private val kind: Int) : Iterable<T> {
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> = when (kind) {
        0 -> (source as Sequence<T>).iterator()
        1 -> TypeSlotIterator(source as KTypeSlot)
        2 -> (source as Array<T>).iterator()
        else -> IteratorWrapper((source as () -> Iterator<T>).invoke())
    }
}

/*
 * Each iterator call builds a new TransformingIterator over this sequence.
 */
package app.sequence

class TransformingSequence<T, R>(val source: Sequence<T>, val transformer: Function1<T, R>) : Sequence<R> {
    override fun iterator(): Iterator<R> = TransformingIterator(this)
}

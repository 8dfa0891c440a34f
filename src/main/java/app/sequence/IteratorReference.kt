/*
 * A function object that returns the iterator of whatever Sequence it is given.
 */
package app.sequence

class IteratorReference : (Sequence<*>) -> Iterator<*> {
    companion object {
        val ITERATOR_REF = IteratorReference()
    }

    override fun invoke(p0: Sequence<*>): Iterator<*> = p0.iterator()
}

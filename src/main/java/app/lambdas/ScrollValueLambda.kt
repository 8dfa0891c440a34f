package app.lambdas

// Returns the current value of a scroll state holder.
class ScrollValueLambda : Function2<Any?, Any?, Int> {

    /**
     * Only the second argument is read, and it must be a ScrollStateHolder.
     */
    override fun invoke(p1: Any?, p2: Any?): Int {
        val holder = p2 as ScrollStateHolder
        return holder.value()
    }

    companion object {
        @JvmField
        val instance = ScrollValueLambda()
    }
}

/*
 * Supplies nine shared no-argument functions whose results depend on their index: FIRST, built
 * with index 0, returns 2, while the other eight, indices 1 to 8, return Unit.
 */
package app.firmware

internal class DefaultValueLambda(private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> 2
        else -> Unit
    }

    companion object {
        val FIRST = DefaultValueLambda(0)
        val SECOND = DefaultValueLambda(1)
        val THIRD = DefaultValueLambda(2)
        val FOURTH = DefaultValueLambda(3)
        val FIFTH = DefaultValueLambda(4)
        val SIXTH = DefaultValueLambda(5)
        val SEVENTH = DefaultValueLambda(6)
        val EIGHTH = DefaultValueLambda(7)
        val NINTH = DefaultValueLambda(8)
    }
}

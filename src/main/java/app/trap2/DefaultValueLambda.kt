/*
 * Supplies fixed default values through one Function0 whose result is picked by the integer kind,
 * with one shared instance per kind kept in the companion object. Kinds 0, 4 and 6 to 9 return
 * Unit. Kinds 1, 2, 10 and any other value return the Int 2, and kind 5 returns a Float. Kind 3
 * throws instead of returning.
 */
package app.trap2

internal class `DefaultValueLambda`(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                Unit
            }
            1 -> {
                val a = 1
                val b = 1
                a + b
            }
            2 -> {
                val a = 1
                val b = 1
                a + b
            }
            3 -> {
                // Invoking this instance fails every time with RuntimeException, so the caller's
                // own code must not expect a value back.
                throw RuntimeException("No composition local region provided")
            }
            4 -> {
                Unit
            }
            5 -> {
                val a = 1f
                val b = 1
                // Worked: 1f * (1f / 1f) = 1.0f, so this kind yields a Float, not the Int 2 the
                // other value kinds give.
                a.toFloat() * (a.toFloat() / b.toFloat())
            }
            6 -> {
                Unit
            }
            7 -> {
                Unit
            }
            8 -> {
                Unit
            }
            9 -> {
                Unit
            }
            10 -> {
                val a = 1
                val b = 1
                a + b
            }
            else -> {
                // Any kind outside 0 to 10 lands here and yields 2, the same as kinds 1, 2 and 10.
                val a = 1
                val b = 1
                a + b
            }
        }
    }

    companion object {
        /**
         * Only the kind passed in sets what each instance returns; the property names have no
         * effect on it.
         */
        val EmptyUnit: DefaultValueLambda = DefaultValueLambda(0)
        val DefaultTwo: DefaultValueLambda = DefaultValueLambda(1)
        val DefaultTwoAlt: DefaultValueLambda = DefaultValueLambda(2)
        val missingLocal: DefaultValueLambda = DefaultValueLambda(3)
        val EmptyUnitB: DefaultValueLambda = DefaultValueLambda(4)
        val DefaultScale: DefaultValueLambda = DefaultValueLambda(5)
        val EmptyUnitC: DefaultValueLambda = DefaultValueLambda(6)
        val EmptyUnitD: DefaultValueLambda = DefaultValueLambda(7)
        val EmptyUnitE: DefaultValueLambda = DefaultValueLambda(8)
        val EmptyUnitF: DefaultValueLambda = DefaultValueLambda(9)
        val DefaultTwoB: DefaultValueLambda = DefaultValueLambda(10)
    }
}

/*
 * Three shared instances, told apart by id, check their argument's type and drop the result.
 * Passing the wrong type throws.
 */
package app.input

// Callbacks that ignore their argument
class InputConsumer private constructor(private val id: Int) : kotlin.jvm.internal.Lambda<Unit>(1), (Any?) -> Unit {

    companion object {
        val LONG_CONSUMER: InputConsumer
        val LIST_CONSUMER: InputConsumer
        val NODE_CONSUMER: InputConsumer

        init {
            LONG_CONSUMER = InputConsumer(0)
            LIST_CONSUMER = InputConsumer(1)
            NODE_CONSUMER = InputConsumer(2)
        }
    }

    override fun invoke(value: Any?) {
        when (id) {
            // id 0 needs a Number, id 1 needs a List, and any other id reads field a of a b1.l.
            0 -> (value as Number).toLong()
            1 -> value as List<*>
            else -> (value as b1.l).a
        }
    }
}

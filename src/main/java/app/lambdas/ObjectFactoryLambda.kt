package app.lambdas

// Creates a scroll state holder from the captured value.
class ObjectFactoryLambda(private val kind: Int) : Function0<Any?> {
    /**
     * Each call builds a new holder, with kind passed as its constructor argument.
     */
    override fun invoke(): Any? = ScrollStateHolder(kind)
}

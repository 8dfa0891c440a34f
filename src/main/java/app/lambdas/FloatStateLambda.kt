package app.lambdas

class FloatStateLambda(
    private val holder: ScrollHost,
    private val kind: Int
) : Function0<Float> {

    /**
     * Both values are read on every call, and any kind other than 0 returns the maximum.
     */
    override fun invoke(): Float = when (kind) {
        // Kind 0: current scroll value
        0 -> holder.state.value().toFloat()

        // Kind 1: maximum scroll value
        else -> holder.state.maxState.intValue.toFloat()
    }
}

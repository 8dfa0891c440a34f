package app.lambdas

class ScrollEdgeLambda(
    // Scroll state holder providing the current and maximum values
    private val state: ScrollStateHolder,
    private val kind: Int
) : Function0<Boolean> {

    /**
     * Kind 1 compares the raw state with the maximum, so 100 of 100 gives false. Any kind above 1
     * behaves as kind 1.
     */
    override fun invoke(): Boolean = when (kind) {
        // kind 0: scrolled away from the start
        0 -> state.value() > 0

        // kind 1: the maximum has not been reached yet
        else -> state.state.intValue < state.maxState.intValue
    }
}

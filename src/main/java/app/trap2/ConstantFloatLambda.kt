package app.trap2

/**
 * Always returns the float it was created with.
 */
class ConstantFloatLambda(val value: Float) : () -> Float {
    /**
     * Each call returns the same value, so a caller never sees it change.
     */
    override fun invoke(): Float {
        return value
    }
}

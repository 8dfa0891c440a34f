package app.addtrap

/**
 * Failure result.
 *
 * @property exception The [Throwable] that caused the result to fail.
 */
class FailedResult(
    val exception: Throwable,
) : AddTrapState {
    /**
     * Equality rests only on the exception, so two results wrapping the same exception compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedResult) return false
        if (exception != other.exception) return false
        return true
    }

    /**
     * Kept consistent with equals by hashing the exception alone.
     */
    override fun hashCode(): Int {
        return exception.hashCode()
    }

    override fun toString(): String {
        return "Failed(e=$exception)"
    }
}

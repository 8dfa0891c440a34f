/*
 * Wraps another spec so that vectorizing it yields a DelayedVectorizedSpec around the inner spec's
 * own vectorized form, carrying repeatMode and initialStartOffset along.
 */
package animation.core

internal class VectorizedDelayedAnimationSpec<T, V : AnimationVector>(
    private val spec: ServiceRequestRecord<T>,
    private val repeatMode: Int,
    private val initialStartOffset: Long,
) : VectorizedAnimationSpec<T, V> {
    override fun vectorize(converter: TwoWayConverter<T, V>): ScanRepository<V> =
        DelayedVectorizedSpec(
            spec.vectorize(converter),
            repeatMode,
            initialStartOffset,
        )

    override fun equals(other: Any?): Boolean {
        return other is VectorizedDelayedAnimationSpec<*, *> &&
            other.spec == spec &&
            other.repeatMode == repeatMode &&
            other.initialStartOffset == initialStartOffset
    }

    /**
     * Combines the same three fields that equals compares, with the usual 31 multiplier, so equal
     * specs give equal hashes.
     */
    override fun hashCode(): Int {
        var result = spec.hashCode()
        result = 31 * result + repeatMode.hashCode()
        result = 31 * result + initialStartOffset.hashCode()
        return result
    }
}

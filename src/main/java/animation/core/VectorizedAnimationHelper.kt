/*
 * Computes target and velocity vectors component by component, passing each index's values through
 * the converter. Each result vector is allocated once, on first use, from the initial value's
 * newVector(), then overwritten in place by every later call, so a vector returned earlier changes
 * when the same method runs again.
 */
package animation.core

internal class VectorizedAnimationHelper<T, V : AnimationVector>(
    private val converter: A24Peripheral<T, V>,
) {
    private val threshold = converter.threshold
    private var initialVector: V? = null
    private var velocityVector: V? = null
    private var targetVector: V? = null

    fun updateTargetVector(
        initialValue: V,
        targetValue: V,
    ): V {
        if (targetVector == null) {
            targetVector = initialValue.newVector()
        }
        targetVector!!.apply {
            for (i in 0 until size) {
                set(
                    i,
                    converter.targetValue(
                        initialValue.get(i),
                        targetValue.get(i),
                    ),
                )
            }
        }

        return targetVector!!
    }

    fun updateVelocityVector(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
    ): V =
        run {
            if (velocityVector == null) {
                // initialValue only sets the new vector's shape; each velocity component comes
                // from the target component and playTimeNanos alone.
                velocityVector = initialValue.newVector()
            }

            velocityVector!!.apply {
                for (i in 0 until size) {
                    set(
                        i,
                        converter.velocityFromNanos(
                            targetValue.get(i),
                            playTimeNanos,
                        ),
                    )
                }
            }
        }
}

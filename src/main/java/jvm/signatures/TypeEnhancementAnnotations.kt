package jvm.signatures

import Ca.j_2
import Ka.x_2

/**
 * Shared j_2 values, built once from x_2.p and x_2.q.
 */
object TypeEnhancementAnnotations {
    @JvmField
    val nullabilityAnnotation = j_2(x_2.p)

    @JvmField
    val mutabilityAnnotation = j_2(x_2.q)
}

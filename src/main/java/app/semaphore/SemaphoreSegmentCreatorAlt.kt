/*
 * Offers a shared two-argument factory that creates a SemaphoreSegment from an id and a nullable
 * previous segment, always passing 0 as the last argument.
 */
package app.semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

object SemaphoreSegmentCreatorAlt {

    val CREATE_SEGMENT: Function2<Long, SemaphoreSegment?, SemaphoreSegment> =
        object : kotlin.jvm.internal.Lambda<SemaphoreSegment>(2), Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
            // Every call builds a new segment. Nothing is cached between calls.
            override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
                return SemaphoreSegment(id, prev, 0)
            }
        }
}

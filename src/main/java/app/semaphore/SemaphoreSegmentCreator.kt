/*
 * Holds one shared factory that builds a kotlinx SemaphoreSegment from an id and the previous
 * segment, with 0 as the third constructor argument.
 */
package app.semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

object SemaphoreSegmentCreator {

    val CREATE_SEGMENT: Function2<Long, SemaphoreSegment?, SemaphoreSegment> =
        object : kotlin.jvm.internal.Lambda<SemaphoreSegment>(2), Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
            // prev may be null and is passed through unchanged.
            override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
                return SemaphoreSegment(id, prev, 0)
            }
        }
}

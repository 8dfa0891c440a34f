/*
 * Runs block(argument) while a FocusChangeListener for the caller's Job is registered in holder
 * and holder.lock is held, so calls that share a holder run one at a time.
 */
package app.lambdas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ScopedArgContinuation(
    @JvmField val registry: TrapsViewModel,
    @JvmField val holder: ScopePool,
    @JvmField val block: suspend (Any?) -> Any?,
    @JvmField val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Throws if the scope's context has no Job.
        val job = scope.coroutineContext[Job]!!
        val registration = FocusChangeListener(registry, job)
        ScopePool.register(holder, registration)
        val mutex = holder.lock
        mutex.lock(null)
        try {
            return block(argument)
        } finally {
            // Only clears the slot if it still holds this registration
            holder.current.compareAndSet(registration, null)
            // This sits in finally, so a throwing or cancelled block still frees the lock.
            mutex.unlock(null)
        }
    }
}

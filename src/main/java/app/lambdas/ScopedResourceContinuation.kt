/*
 * Follows the same register, lock, run, clear and unlock sequence as ScopedArgContinuation, but
 * block takes no argument.
 */
package app.lambdas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ScopedResourceContinuation(
    @JvmField val registry: TrapsViewModel,
    @JvmField val holder: ScopePool,
    @JvmField val block: suspend () -> Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Throws if the scope's context has no Job.
        val job = scope.coroutineContext[Job]!!
        val registration = FocusChangeListener(registry, job)
        ScopePool.register(holder, registration)
        val mutex = holder.lock
        mutex.lock(null)
        try {
            return block()
        } finally {
            // Only clears the slot if it still holds this registration
            holder.current.compareAndSet(registration, null)
            // This is released in finally, so a failure or cancellation in block still frees the
            // lock for the next caller.
            mutex.unlock(null)
        }
    }
}

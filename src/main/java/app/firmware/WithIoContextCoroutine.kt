package app.firmware

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends until suspendFunc completes on Dispatchers.IO, then resumes in the caller's context.
 */
suspend fun withIoContextCoroutine(vm: TrapsViewModel) {
    // Move the execution of the coroutine to the I/O dispatcher
    withContext(Dispatchers.IO) {
        runSuspendCoroutine(vm) // Call the suspend function
    }
}

package app.ops

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches a coroutine that no screen or component owns (the Application's start job): it runs in
 * the process-wide scope, off the main thread, and its caller goes on without waiting for it.
 */
object CoroutineLauncher {
    @OptIn(DelicateCoroutinesApi::class)
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(block = block)
}

/*
 * A suspend function object that, when started in a coroutine scope, launches an InputHandlerJob
 * for its InputHandler and completes once that launch returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import app.input.InputHandler
import app.input.InputHandlerJob
import app.ops.CoroutineLauncher
import app.ops.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class StateCollectJob(val viewModel: InputHandler, completion: Continuation<Any?>?) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    /**
     * 0 before the first run and 1 once the launch has been started; any other value makes
     * invokeSuspend throw.
     */
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each start gets a fresh copy bound to the new completion, so one remembered instance can
        // be started more than once without sharing label.
        return StateCollectJob(viewModel, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as StateCollectJob).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.getOrThrow()
                this.label = 1
                val handler = viewModel
                val r = CoroutineLauncher.launch(InputHandlerJob(handler, null), this)
                // If the launch suspends, the suspension marker is returned, and a later resume
                // re-enters with label 1, which only rethrows a failure before returning Unit.
                if ((if (r != suspended) Unit else r) == suspended) {
                    return suspended
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

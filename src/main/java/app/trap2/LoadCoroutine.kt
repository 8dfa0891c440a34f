/*
 * Wraps a single suspending call to b on the shared C2_2 state as a launchable coroutine body that
 * returns Unit. invoke creates a fresh copy bound to the same state and starts it. label records
 * whether b has already been called, so a resume after suspension finishes without calling b
 * again.
 */
package app.trap2

import X.C2_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@Suppress(names = ["INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST"])
class LoadCoroutine(
    private val state: C2_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<@ParameterName(name = "\$this\$launch") CoroutineScope, Continuation<Unit>, Any?> {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // label is set before the call so that the resume after a suspension lands in
                // branch 1.
                this.label = 1
                if (state.b(this@LoadCoroutine) === suspended) return suspended
            }
            1 -> {
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LoadCoroutine(state, completion as Continuation<Any?>)
    }

    override fun invoke(p0: CoroutineScope, p1: Continuation<Unit>): Any? {
        return (create(p0, p1) as LoadCoroutine).invokeSuspend(Result.success(Unit))
    }
}

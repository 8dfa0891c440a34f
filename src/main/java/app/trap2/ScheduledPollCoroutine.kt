/*
 * Launchable coroutine body that makes one call to D_2.s, passing the d_2 state, the number 1 and
 * itself as the continuation. The state is held in a field typed D_2 and cast back to d_2 for that
 * call and in create. Those casts hold because the field is only ever set from the constructor's
 * d_2 parameter.
 */
package app.trap2

import J.D_2
import J.d_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@Suppress(names = ["INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST"])
class ScheduledPollCoroutine(
    state: d_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<@ParameterName(name = "\$this\$launch") CoroutineScope, Continuation<Unit>, Any?> {
    private var label = 0

    private val state: D_2 = state

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                this.label = 1
                // Step 1 is recorded before the call so that a suspended s resumes into branch 1
                // and ends without calling s again.
                if (D_2.s(state as d_2, 1, this@ScheduledPollCoroutine) === suspended) return suspended
            }
            1 -> {
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScheduledPollCoroutine(state as d_2, completion as Continuation<Any?>)
    }

    override fun invoke(p0: CoroutineScope, p1: Continuation<Unit>): Any? {
        return (create(p0, p1) as ScheduledPollCoroutine).invokeSuspend(Result.success(Unit))
    }
}

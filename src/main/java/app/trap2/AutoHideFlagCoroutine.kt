/*
 * Runs as the body of a launched coroutine that sets a shared Boolean state back to false after a
 * pause. label records where to resume. invoke builds a fresh instance through create and starts
 * it. If the wait suspends, the later resume enters branch 1 and clears the flag there.
 */
package app.trap2

import Fb.D_2
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

/**
 * Resets the flag to false two seconds after it was set.
 */
@Suppress(names = ["INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST"])
class AutoHideFlagCoroutine(
    private val shown: MutableState<Boolean>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<@ParameterName(name = "\$this\$launch") CoroutineScope, Continuation<Unit>, Any?> {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // When the flag is already false, nothing waits and the body ends at once.
                if (shown.value) {
                    this.label = 1
                    // If j returns without suspending, the flag is cleared here instead of on
                    // resume.
                    if (D_2.j(2000L, this@AutoHideFlagCoroutine) === suspended) return suspended
                    shown.value = false
                }
            }
            1 -> {
                result.throwOnFailure()
                // Clears the flag without reading it again, so a flag set back to true during the
                // wait is still reset.
                shown.value = false
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AutoHideFlagCoroutine(shown, completion as Continuation<Any?>)
    }

    override fun invoke(p0: CoroutineScope, p1: Continuation<Unit>): Any? {
        return (create(p0, p1) as AutoHideFlagCoroutine).invokeSuspend(Result.success(Unit))
    }
}

/*
 * Holds the suspended state of ChangeTrapHelper.updateTrap, namely the trap, the value it resumes
 * with and a state label; on resume it calls updateTrap again with this object.
 */
package app.data.dao;

import app.local.LocalTrap;
import app.trap.ChangeTrapHelper;

public final class TrapSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public LocalTrap trap;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result and re-enters the suspended call.
        result = obj;
        // Only the sign bit is set, so the lower bits of label are kept.
        label |= Integer.MIN_VALUE;
        return ChangeTrapHelper.updateTrap(null, null, null, null, 0L, null, 0, null, null, null, this);
    }

    public TrapSuspendContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}

/*
 * A continuation for StrikeStorage.getLureChange: on resume it stores the result, flags label and
 * re-enters getLureChange with itself, whose lureChange, result and label fields carry state
 * between suspensions.
 */
package app.data.dao;

import app.local.LocalLureChange;

import storage.StrikeStorage;

public final class LureChangeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public LocalLureChange lureChange;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return StrikeStorage.getLureChange(null, null, null, null, this);
    }

    public LureChangeContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}

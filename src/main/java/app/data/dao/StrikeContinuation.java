/*
 * A continuation for StrikeStorage.getStrike: on resume it stores the result, flags label and
 * re-enters getStrike with itself, whose strike, result and label fields carry state between
 * suspensions.
 */
package app.data.dao;

import app.local.LocalStrike;

import storage.StrikeStorage;

public final class StrikeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public LocalStrike strike;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return StrikeStorage.getStrike(null, null, null, null, this);
    }

    public StrikeContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}

/*
 * A continuation for StrikeStorage.getGasChange: on resume it stores the result, flags label and
 * calls getGasChange again with itself, so that function can carry on from the recorded label.
 */
package app.data.dao;

import app.local.LocalGasChange;

import storage.StrikeStorage;

public final class GasChangeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public LocalGasChange gasChange;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return StrikeStorage.getGasChange(null, null, null, null, this);
    }

    public GasChangeContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}

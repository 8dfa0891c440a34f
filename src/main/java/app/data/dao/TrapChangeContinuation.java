/*
 * A continuation for TrapResolver.resolveTrap: on resume it stores the result, flags label and
 * re-enters resolveTrap with itself, whose trapEntity, result and label fields carry state between
 * suspensions.
 */
package app.data.dao;

import app.local.LocalNorleBex;

import trap.TrapResolver;

public final class TrapChangeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public LocalNorleBex trapEntity;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return TrapResolver.resolveTrap(null, null, this);
    }

    public TrapChangeContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}

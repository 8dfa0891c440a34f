/*
 * Continuation object for UpstreamCollector.emit with the same body as EmitStateMachine.
 * invokeSuspend records the result, flags label's sign bit, and re-enters emit with a null value
 * and this continuation.
 */
package app.trap2;

import app.content.UpstreamCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitStateMachineAlt extends ContinuationImpl {
    public final UpstreamCollector owner;
    public Object result;
    public int label;

    public EmitStateMachineAlt(UpstreamCollector logger, Continuation completion) {
        super(completion);
        this.owner = logger;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting bit 31 leaves bits 0 to 30 alone, so a label of 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}

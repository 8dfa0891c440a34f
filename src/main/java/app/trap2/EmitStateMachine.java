/*
 * Resumes a suspended UpstreamCollector.emit. On resumption it saves the incoming result, sets the
 * sign bit of label, and calls emit again with null and itself.
 */
package app.trap2;

import app.content.UpstreamCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitStateMachine extends ContinuationImpl {
    public final UpstreamCollector owner;
    public Object result;
    public int label;

    public EmitStateMachine(UpstreamCollector logger, Continuation completion) {
        super(completion);
        this.owner = logger;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE keeps the low bits, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}

/*
 * Holds the resumable state of a suspended CaseCollector emit call and re-enters emit with itself
 * when resumed.
 */
package app.sync2;

import app.content.CaseCollector;
import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class ThrottleEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CaseCollector this$0;

    public ThrottleEmitContinuation(CaseCollector caseCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = caseCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, leaving the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}

/*
 * Resumable frame for a suspending call reached through a static accessor on TrapRepository. L$0,
 * L$1 and Z$0 keep a TrapRepository, a User and a boolean across the suspension.
 */
package app.sync2;

import app.local.User;
import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class StateContinuation extends ContinuationImpl {
    public int label;
    public TrapRepository L$0;
    public User L$1;
    public boolean Z$0;
    public Object result;
    public final TrapRepository this$0;

    public StateContinuation(TrapRepository trapRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = trapRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set before the accessor is re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return TrapRepository.access$maybeShowMemfaultPairing(this.this$0, null, this);
    }
}

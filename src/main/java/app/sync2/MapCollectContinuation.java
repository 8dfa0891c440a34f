/*
 * Keeps the state of a suspended IndexedCollector emit call, and on resumption hands itself back
 * to emit to continue.
 */
package app.sync2;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class MapCollectContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final IndexedCollector this$0;

    public MapCollectContinuation(IndexedCollector indexedCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = indexedCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit of label before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}

/*
 * Holds the suspended state of a StrikeApi.submit call: the value it resumes with, the label
 * marking where to continue, and a gather. On resume it stores the value and calls submit again
 * with itself as the continuation.
 */
package app.data.dao;

import api.StrikeApi;
import app.local.LocalGather;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public LocalGather request;

    public ResultContinuation(Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the label so the suspend call resumes from this continuation
        this.label |= Integer.MIN_VALUE;
        return StrikeApi.submit(null, null, 0L, null, null, 0, null, false, null, (Continuation)this);
    }
}

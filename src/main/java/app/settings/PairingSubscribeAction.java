/*
 * Coroutine body that passes one UpdateEventBase to the AppUpdateViewModel's analytics helper and
 * completes with Unit. invoke creates a fresh copy bound to the given continuation and runs it
 * straight away, so each launch gets a separate object; the body does not suspend.
 */
package app.settings;

import basics.Unit;
import app.analytics.UpdateEventBase;
import app.compose.util.ResultKt;
import app.functions.Function2;
import app.ops.CoroutineScope;
import coroutines.Continuation;
import continuations.ContinuationImpl;

public final class PairingSubscribeAction extends ContinuationImpl implements Function2 {
    public final UpdateEventBase event;
    public final AppUpdateViewModel handler;

    public PairingSubscribeAction(AppUpdateViewModel appUpdateViewModel, UpdateEventBase updateEventBase, Continuation continuation) {
        super(2, continuation);
        this.handler = appUpdateViewModel;
        this.event = updateEventBase;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PairingSubscribeAction(this.handler, this.event, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The cast checks the scope's type only; create does not keep it.
        return ((PairingSubscribeAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so the event is tracked only on success.
        ResultKt.throwOnFailure(obj);
        this.handler.analyticsHelper.trackEvent(this.event);
        return Unit.INSTANCE;
    }
}

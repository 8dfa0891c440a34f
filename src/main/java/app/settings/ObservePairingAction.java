/*
 * Coroutine body that hands one PermissionsEvent to the TrapsViewModel's analytics helper and
 * completes with Unit. invoke makes a fresh copy bound to the given continuation through create
 * and runs it immediately, so each launch has its own object; nothing in the body suspends.
 */
package app.settings;

import basics.Unit;
import app.analytics.PermissionsEvent;
import app.compose.util.ResultKt;
import app.functions.Function2;
import app.ops.CoroutineScope;
import coroutines.Continuation;
import continuations.ContinuationImpl;

public final class ObservePairingAction extends ContinuationImpl implements Function2 {
    public final TrapsViewModel controller;
    public final PermissionsEvent target;

    public ObservePairingAction(TrapsViewModel trapsViewModel, PermissionsEvent permissionsEvent, Continuation continuation) {
        super(2, continuation);
        this.controller = trapsViewModel;
        this.target = permissionsEvent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ObservePairingAction(this.controller, this.target, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is only cast, never stored, because create ignores its first argument.
        return ((ObservePairingAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried in the resume value is rethrown here, before any tracking takes place.
        ResultKt.throwOnFailure(obj);
        this.controller.analyticsHelper.trackEvent(this.target);
        return Unit.INSTANCE;
    }
}

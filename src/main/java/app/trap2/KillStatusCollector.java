/*
 * Coroutine body that sets state to true exactly when the connected trap's data reports
 * ValueStatus.HasKill, and to false otherwise, including when data is null. create makes a fresh
 * copy bound to the same trap and state, and invoke runs that copy with Unit.
 */
package app.trap2;

import Fb.A_2;

import app.lambdas2.Y_2;

import app.device.DeviceInfo;
import app.device.ValueStatus;
import app.traps2.ConnectedTrap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class KillStatusCollector extends SuspendLambda implements Function2 {
    public final ConnectedTrap connectedTrap;
    public final Y_2 state;

    public KillStatusCollector(ConnectedTrap connectedTrap, Y_2 mutableState, Continuation $completion) {
        super(2, $completion);
        this.connectedTrap = connectedTrap;
        this.state = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        // The incoming value is not kept; the body reads only the captured trap and state.
        return new KillStatusCollector(connectedTrap, state, $completion);
    }

    @Override
    public final Object invoke(Object value, Object $completion) {
        return ((KillStatusCollector) create((A_2) value, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        DeviceInfo data = connectedTrap.data;
        // A null data gives a null status, which fails the equality check below and writes false.
        ValueStatus status = data != null ? data.getStatus() : null;
        state.setValue(status == ValueStatus.HasKill);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that marks a test strike: when the captured LocalStrike has isTest set, it stores
 * CatchType.testFire into $testFireCatch. For a non-test strike it writes nothing, so any earlier
 * value stays. create copies both captured values into a fresh instance, and invoke runs it with
 * Unit.
 */
package app.trap2;

import Fb.A_2;

import app.lambdas2.Y_2;

import app.local.LocalStrike;
import app.trapinfo.CatchType;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TestFireStatusCollector extends SuspendLambda implements Function2 {
    public final LocalStrike $strike;
    public final Y_2 $testFireCatch;

    public TestFireStatusCollector(LocalStrike $strike, Y_2 testFireCatch, Continuation content) {
        super(2, content);
        this.$strike = $strike;
        this.$testFireCatch = testFireCatch;
    }

    @Override
    public Continuation create(Object value, Continuation content) {
        // The value argument is dropped; only $strike and $testFireCatch carry over.
        return new TestFireStatusCollector(this.$strike, this.$testFireCatch, content);
    }

    @Override
    public final Object invoke(Object to, Object from) {
        return ((TestFireStatusCollector)this.create((A_2)to, (Continuation)from)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed result is rethrown here, before the strike is read.
        ResultKt.throwOnFailure($result);
        if (this.$strike.isTest) {
            Map speciesByTrapType = TrapDetailsKt.speciesByTrapType;
            this.$testFireCatch.setValue(CatchType.testFire);
        }
        return Unit.INSTANCE;
    }
}

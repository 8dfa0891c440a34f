package app.sync2;

import app.traps.Flow;
import app.traps.FlowCollector;
import core.Unit;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;

/**
 * A flow that passes each upstream value through an IndexedCollector before it reaches the
 * downstream collector.
 */
public final class IndexedFlow implements Flow {
    // Selects which variant of IndexedCollector wraps the downstream collector.
    public final int mode;
    public final Flow upstream;
    public final UserPreferencesService userPreferencesService;

    public IndexedFlow(Flow flow, UserPreferencesService userPreferencesService, int mode) {
        this.mode = mode;
        this.upstream = flow;
        this.userPreferencesService = userPreferencesService;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Any mode outside 0 to 2 falls through to variant 3, so an unknown mode never throws.
        switch (mode) {
            case 0:
                {
                    IndexedCollector indexedCollector = new IndexedCollector(flowCollector, userPreferencesService, 0);
                    Object collect = upstream.collect(indexedCollector, continuation);
                    // A suspended upstream collect returns the suspension marker unchanged, and
                    // the caller resumes later. Any other result counts as completion, so the flow
                    // reports Unit and never passes on a value of its own.
                    return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
                }
            case 1:
                {
                    IndexedCollector indexedCollector = new IndexedCollector(flowCollector, userPreferencesService, 1);
                    Object collect = upstream.collect(indexedCollector, continuation);
                    return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
                }
            case 2:
                {
                    IndexedCollector indexedCollector = new IndexedCollector(flowCollector, userPreferencesService, 2);
                    Object collect = upstream.collect(indexedCollector, continuation);
                    return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
                }
            default:
                {
                    IndexedCollector indexedCollector = new IndexedCollector(flowCollector, userPreferencesService, 3);
                    Object collect = upstream.collect(indexedCollector, continuation);
                    return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
                }
        }
    }
}

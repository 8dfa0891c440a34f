/*
 * Wraps each downstream collector in a PrefFlow bound to the user preferences service and a mode,
 * then collects the upstream flow into that wrapper. Each collect call builds its own wrapper, and
 * the call either suspends or completes with Unit.
 */
package app.sync2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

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
        // Modes 0, 1 and 2 reach PrefFlow unchanged, and any other value reaches it as 3, whether
        // it is negative or above 2, so a mode of 7 behaves like 3.
        switch (mode) {
            case 0:
                {
                    PrefFlow indexedCollector = new PrefFlow(flowCollector, userPreferencesService, 0);
                    Object collect = upstream.collect(indexedCollector, continuation);
                    // A suspension marker from upstream is returned as is, so the caller suspends
                    // too. Any other return value means collection finished, and Unit.INSTANCE
                    // replaces it.
                    return collect != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect;
                }
            case 1:
                {
                    PrefFlow indexedCollector = new PrefFlow(flowCollector, userPreferencesService, 1);
                    Object collect = upstream.collect(indexedCollector, continuation);
                    return collect != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect;
                }
            case 2:
                {
                    PrefFlow indexedCollector = new PrefFlow(flowCollector, userPreferencesService, 2);
                    Object collect = upstream.collect(indexedCollector, continuation);
                    return collect != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect;
                }
            default:
                {
                    PrefFlow indexedCollector = new PrefFlow(flowCollector, userPreferencesService, 3);
                    Object collect = upstream.collect(indexedCollector, continuation);
                    return collect != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : collect;
                }
        }
    }
}

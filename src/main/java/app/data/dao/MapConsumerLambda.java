/*
 * Adapts one of three TrapRelationLoader methods to a Kotlin Function1 over an ArrayMap. Variant 0
 * calls loadGroupsWithTraps, 1 calls loadGroups and any other value calls loadTraps; each fills
 * the map it is given and returns Unit.
 */
package app.data.dao;

import kotlin.Unit;
import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;

public final class MapConsumerLambda implements Function1 {
    public final int variant;
    public final TrapRelationLoader receiver;

    public MapConsumerLambda(TrapRelationLoader receiver, int variant) {
        this.variant = variant;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object p0) {
        ArrayMap map = (ArrayMap) p0;
        switch (variant) {
            case 0:
                this.receiver.loadGroupsWithTraps(map);
                return Unit.INSTANCE;
            case 1:
                this.receiver.loadGroups(map);
                return Unit.INSTANCE;
            default:
                this.receiver.loadTraps(map);
                return Unit.INSTANCE;
        }
    }
}

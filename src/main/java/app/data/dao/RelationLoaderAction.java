/*
 * Adapts three TrapDao relation loaders to a Kotlin Function1. invoke casts its argument to an
 * ArrayMap and passes it to the lure-change loader for mode 0, the strike loader for mode 1 or the
 * gas-change loader for any other mode, then returns Unit.
 */
package app.data.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RelationLoaderAction implements Function1 {

    public final int mode;
    public final TrapDao dao;

    public RelationLoaderAction(TrapDao trapDao, int i) {
        mode = i;
        dao = trapDao;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = mode;
        ArrayMap map = (ArrayMap) obj;
        switch (i) {
            case 0:
                dao.loadLureChanges(map);
                return Unit.INSTANCE;
            case 1:
                dao.loadStrikes(map);
                return Unit.INSTANCE;
            default:
                dao.loadGasChanges(map);
                return Unit.INSTANCE;
        }
    }
}

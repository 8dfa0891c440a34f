package app.data.dao;

/**
 * Chunk callback that picks which TrapDao relation loader runs from mode.
 */
public final class RelationLoaderAction implements la.k_2 {

    public final int mode;
    public final TrapDao dao;

    public RelationLoaderAction(TrapDao trapDao, int i) {
        mode = i;
        dao = trapDao;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = mode;
        w.e_2 map = (w.e_2) obj;
        switch (i) {
            case 0:
                dao.loadLureChanges(map);
                return X9.B_2.a;
            case 1:
                dao.loadStrikes(map);
                return X9.B_2.a;
            // Every mode other than 0 and 1 loads gas changes.
            default:
                dao.loadGasChanges(map);
                return X9.B_2.a;
        }
    }
}

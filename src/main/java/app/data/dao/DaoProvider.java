package app.data.dao;

/**
 * Holds the database with one multi-entity insert adapter and two prepared statements (kinds 9 and
 * 10).
 */
public final class DaoProvider {
    public final io.sentry.hints.i sentryHints = new io.sentry.hints.i();
    public final O3.u_2 database;

    public final MultiEntityInsertAdapter gasChangeProvider;
    public final ChangesSqlStatement pendingDao;
    public final ChangesSqlStatement trapDao;

    public DaoProvider(O3.u_2 database) {
        this.database = database;
        this.gasChangeProvider = new MultiEntityInsertAdapter(this, database, 0);
        this.pendingDao = new ChangesSqlStatement(database, 9);
        this.trapDao = new ChangesSqlStatement(database, 10);
    }
}

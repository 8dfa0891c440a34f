package app.data.dao;

import androidx.room.RoomDatabase;
import app.local.HintsCompat;

/**
 * Holds the database with one multi-entity insert adapter and two prepared statements (kinds 9 and
 * 10).
 */
public final class DaoProvider {
    public final HintsCompat sentryHints = new HintsCompat();
    public final RoomDatabase database;

    public final MultiEntityInsertAdapter gasChangeProvider;
    public final ChangesSqlStatement pendingDao;
    public final ChangesSqlStatement trapDao;

    public DaoProvider(RoomDatabase database) {
        this.database = database;
        this.gasChangeProvider = new MultiEntityInsertAdapter(this, database, 0);
        this.pendingDao = new ChangesSqlStatement(database, 9);
        this.trapDao = new ChangesSqlStatement(database, 10);
    }
}

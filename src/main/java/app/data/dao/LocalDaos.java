/*
 * Holds the database, an insert adapter of kind 1, a DeviceLogConverters instance and statements
 * of kinds 11, 12 and 13. Kind 13 is kept as lureDao, which DaoTask2 kind 0 runs in a transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

public final class LocalDaos {
    public final RoomDatabase database;

    public final MultiEntityInsertAdapter changeProvider;
    public final app.local.DeviceLogConverters pendingCache = new app.local.DeviceLogConverters();
    public final ChangesSqlStatement lureDao;

    public LocalDaos(RoomDatabase database) {
        this.database = database;

        this.changeProvider = new MultiEntityInsertAdapter(this, database, 1);
        new ChangesSqlStatement(database, 11);
        new ChangesSqlStatement(database, 12);

        this.lureDao = new ChangesSqlStatement(database, 13);
    }

}

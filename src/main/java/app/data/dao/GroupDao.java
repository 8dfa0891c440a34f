package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * Holds the database and a GatherDao made on that same database.
 */
public final class GroupDao {
    public final RoomDatabase database;
    public final GatherDao gatherDao;

    public GroupDao(final RoomDatabase __db) {
        this.database = __db;
        this.gatherDao = new GatherDao(__db, 0);
    }
}

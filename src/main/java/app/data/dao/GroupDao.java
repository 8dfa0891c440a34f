package app.data.dao;

import androidx.room.CoroutinesRoom;
import app.local.LocalGroup;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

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

    /** Inserts the group or replaces the stored row with the same id. */
    public final Object upsert(LocalGroup group, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertCall(database, gatherDao, group), continuation);
    }

    /** Removes the groups whose id is not in [ids]; an empty list removes them all. */
    public final Object deleteAndClearIfEmpty(List<String> ids, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteMissingCall(database, "Group", ids), continuation);
    }
}

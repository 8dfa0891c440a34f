package app.data.dao;

import androidx.room.CoroutinesRoom;
import app.local.LocalGroup;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlinx.coroutines.flow.Flow;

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

    /** Emits the group with [id] (null while there is none) again whenever the Group table changes. */
    public final Flow<LocalGroup> get(String id) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Group` WHERE id = ?", 1);
        _statement.bindString(1, id);
        return CoroutinesRoom.createFlow(database, false, new String[]{"Group"}, new GroupQuery(this, _statement, 0));
    }

    /** Returns the group with [id], or null when there is none. */
    public final Object getGroupById(String id, Continuation<? super LocalGroup> continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Group` WHERE id = ?", 1);
        _statement.bindString(1, id);
        return CoroutinesRoom.execute(database, false, new GroupQuery(this, _statement, 1), continuation);
    }

    /** Emits the ids of all stored groups again whenever the Group table changes. */
    public final Flow<List<String>> getGroupIds() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM `Group`", 0);
        return CoroutinesRoom.createFlow(database, false, new String[]{"Group"}, new GroupQuery(this, _statement, 2));
    }

    /** The ids of all stored groups ({@link #getGroupIds()}), under the name TrapViewModel reads. */
    public final Flow<List<String>> getAllGroupIdsFlow() {
        return getGroupIds();
    }

    /** Removes the groups whose id is not in [ids]; an empty list removes them all. */
    public final Object deleteAndClearIfEmpty(List<String> ids, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteMissingCall(database, "Group", ids), continuation);
    }
}

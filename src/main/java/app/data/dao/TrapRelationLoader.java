/*
 * Reads and writes projects, their groups and the groups' traps in a Room database. The three load
 * methods fill maps that the caller supplies: each key is a parent id, and each value is a list
 * that matching child rows are appended to. loadGroupsWithTraps chains into loadTraps so that each
 * group row carries its traps. The Flow methods rerun a Project query whenever a watched table
 * changes, and the write methods run their work through CoroutinesRoom as suspend calls, all on
 * the one RoomDatabase given to the constructor.
 */
package app.data.dao;

import app.internal.Appender;
import androidx.room.CoroutinesRoom;
import app.model.NestedGroup;
import kotlinx.coroutines.flow.Flow;
import app.local.LocalProject;
import java.util.List;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import java.util.Set;
import androidx.room.util.RelationUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.collection.ArrayMap;
import androidx.room.util.StringUtil;
import app.local.HintsCompat;
import app.local.LocalGroup;
import app.local.LocalTrap;
import app.local.LocalTrapLocation;
import app.local.ProjectWithTraps;
import model.BadgeKind;
import model.MountType;

import android.database.Cursor;

import java.time.Instant;
import java.util.ArrayList;

public final class TrapRelationLoader {

    public final HintsCompat converter = new HintsCompat();
    public final GatherDao groupDao;
    public final RoomDatabase database;
    public final ChangesSqlStatement trapDao;

    public TrapRelationLoader(RoomDatabase roomDatabase) {
        database = roomDatabase;
        groupDao = new GatherDao(roomDatabase, 1);
        trapDao = new ChangesSqlStatement(roomDatabase, 17);
    }

    /**
     * Appends one LocalGroup per Group row to the list stored under that row's projectId. The
     * map's values must be ArrayLists, and a key whose value is null gets nothing. An empty map
     * returns without querying.
     */
    public final void loadGroups(ArrayMap map) {
        Set projectIds = map.keySet();
        Set keyMap = projectIds;
        if (keyMap.isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks.
        if (map.size() > 999) {
            // 999 matches the bound-parameter limit that SQLite has long used by default. Larger
            // maps are therefore handed to RelationUtil.recursiveFetchArrayMap with this loader's
            // mode-1 callback instead of one oversized IN list.
            RelationUtil.recursiveFetchArrayMap(map, true, new MapConsumerLambda(this, 1));
            return;
        }
        StringBuilder newBuilder = Appender.newBuilder("SELECT `id`,`projectId`,`name` FROM `Group` WHERE `projectId` IN (");
        int count = keyMap.size();
        StringUtil.appendPlaceholders(newBuilder, count);
        // The second argument tells the pooled query how many arguments it will hold; it equals
        // the placeholder count.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.append(")").toString(), count);
        int i = 1;
        for (Object str : projectIds) {
            acquire.bindString(i, (String) str);
            i++;
        }
        Cursor queryNoRelease = DBUtil.query(database, acquire, false, null);
        try {
            int projectIdColIndex = CursorUtil.getColumnIndex(queryNoRelease, "projectId");
            // A result without a projectId column leaves every list untouched.
            if (projectIdColIndex == -1) {
                return;
            }
            while (queryNoRelease.moveToNext()) {
                String projectId = queryNoRelease.getString(projectIdColIndex);
                ArrayList arrayList = (ArrayList) map.get(projectId);
                if (arrayList != null) {
                    // Columns are read by position, so 0, 1 and 2 follow the SELECT order id,
                    // projectId, name.
                    arrayList.add(new LocalGroup(
                            queryNoRelease.getString(0),
                            queryNoRelease.getString(1),
                            queryNoRelease.getString(2)));
                }
            }
        } finally {
            queryNoRelease.close();
        }
    }

    /**
     * Builds a ProjectWithTraps for each Group row, holding the group's id, projectId, name and
     * trap list, and appends it to the list under its projectId. For example, project P with
     * groups G1 and G2 gets two entries, each carrying the traps whose groupId is that group's id.
     */
    public final void loadGroupsWithTraps(ArrayMap map) {
        Set projectIds = map.keySet();
        Set keyMap = projectIds;
        if (keyMap.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Oversized maps take the same chunked path, with the mode-0 callback.
            RelationUtil.recursiveFetchArrayMap(map, true, new MapConsumerLambda(this, 0));
            return;
        }
        StringBuilder newBuilder = Appender.newBuilder("SELECT `id`,`projectId`,`name` FROM `Group` WHERE `projectId` IN (");
        int count = keyMap.size();
        StringUtil.appendPlaceholders(newBuilder, count);
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.append(")").toString(), count);
        int i = 1;
        for (Object str : projectIds) {
            acquire.bindString(i, (String) str);
            i++;
        }
        Cursor queryNoRelease = DBUtil.query(database, acquire, true, null);
        try {
            int projectIdColIndex = CursorUtil.getColumnIndex(queryNoRelease, "projectId");
            if (projectIdColIndex == -1) {
                return;
            }
            // Collects each distinct group id with an empty list for loadTraps to fill; the
            // containsKey check keeps a repeated id from replacing a list.
            ArrayMap arrayMap = new ArrayMap(0);
            while (queryNoRelease.moveToNext()) {
                String id = queryNoRelease.getString(0);
                if (!arrayMap.containsKey(id)) {
                    arrayMap.put(id, new ArrayList());
                }
            }
            // The traps of every group are loaded before the results are built.
            queryNoRelease.moveToPosition(-1);
            loadTraps(arrayMap);
            // moveToPosition(-1) put the cursor before its first row again, so this second pass
            // sees every group; without it the loop would see no rows.
            while (queryNoRelease.moveToNext()) {
                String projectId = queryNoRelease.getString(projectIdColIndex);
                ArrayList arrayList = (ArrayList) map.get(projectId);
                if (arrayList != null) {
                    // Every group id was put into arrayMap in the first pass, so the trap list
                    // here is never null, and it is empty for a group without traps.
                    arrayList.add(new ProjectWithTraps(
                            queryNoRelease.getString(0),
                            queryNoRelease.getString(1),
                            queryNoRelease.getString(2),
                            (ArrayList) arrayMap.get(queryNoRelease.getString(0))));
                }
            }
        } finally {
            queryNoRelease.close();
        }
    }

    /**
     * Appends one LocalTrap per Trap row to the list under its groupId, converting stored text and
     * numbers into the model's types. A row whose groupId is NULL or is not a key is skipped.
     */
    public final void loadTraps(ArrayMap map) {
        Set groupIds = map.keySet();
        Set keyMap = groupIds;
        if (keyMap.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Mode 2 is the callback used for chunked loading of large key sets.
            RelationUtil.recursiveFetchArrayMap(map, true, new MapConsumerLambda(this, 2));
            return;
        }
        StringBuilder newBuilder = Appender.newBuilder(
                "SELECT `id`,`groupId`,`name`,`serial`,`firmwareVersion`,`batteryInternalResistance`,`mountType`,`lastSynced`,`createdAt`,`canEdit`,`sharedBy`,`pendingUpload`,`trap_type`,`activationKey`,`location_id`,`location_latitude`,`location_longitude` FROM `Trap` WHERE `groupId` IN (");
        int count = keyMap.size();
        StringUtil.appendPlaceholders(newBuilder, count);
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.append(")").toString(), count);
        int i3 = 1;
        for (Object str : groupIds) {
            acquire.bindString(i3, (String) str);
            i3++;
        }
        Cursor queryNoRelease = DBUtil.query(database, acquire, false, null);
        try {
            int groupIdColIndex = CursorUtil.getColumnIndex(queryNoRelease, "groupId");
            if (groupIdColIndex == -1) {
                return;
            }
            while (queryNoRelease.moveToNext()) {
                // groupId is read through the looked-up column index, while the LocalTrap fields
                // below are read by their position in the SELECT order.
                String groupId = queryNoRelease.isNull(groupIdColIndex) ? null : queryNoRelease.getString(groupIdColIndex);
                if (groupId != null) {
                    ArrayList arrayList = (ArrayList) map.get(groupId);
                    if (arrayList != null) {
                        String id = queryNoRelease.getString(0);
                        String trapGroupId = queryNoRelease.isNull(1) ? null : queryNoRelease.getString(1);
                        String name = queryNoRelease.getString(2);
                        long serial = queryNoRelease.getLong(3);
                        String firmwareVersion = queryNoRelease.isNull(4) ? null : queryNoRelease.getString(4);
                        Integer batteryInternalResistance =
                                queryNoRelease.isNull(5) ? null : Integer.valueOf(queryNoRelease.getInt(5));
                        MountType mountType;
                        if (queryNoRelease.isNull(6)) {
                            mountType = null;
                        } else {
                            String string = queryNoRelease.getString(6);
                            string.getClass();
                            // Only the exact lowercase texts box, tree and stand convert. Anything
                            // else, such as Box, throws IllegalArgumentException and aborts the
                            // load, leaving the lists partly filled.
                            switch (string) {
                                case "box":
                                    mountType = MountType.box;
                                    break;
                                case "tree":
                                    mountType = MountType.tree;
                                    break;
                                case "stand":
                                    mountType = MountType.stand;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string));
                            }
                        }
                        // Both timestamps are stored as longs and turned into Instants by
                        // HintsCompat; a NULL column is passed on as null.
                        Instant lastSynced = HintsCompat.fromEpochSeconds(
                                queryNoRelease.isNull(7) ? null : Long.valueOf(queryNoRelease.getLong(7)));
                        Instant createdAt = HintsCompat.fromEpochSeconds(
                                queryNoRelease.isNull(8) ? null : Long.valueOf(queryNoRelease.getLong(8)));
                        // createdAt is required, so a NULL stored value, or one the converter maps
                        // to null, throws IllegalStateException.
                        if (createdAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                        // Booleans are stored as integers, and any nonzero value reads as true.
                        boolean canEdit = queryNoRelease.getInt(9) != 0;
                        String sharedBy = queryNoRelease.isNull(10) ? null : queryNoRelease.getString(10);
                        boolean pendingUpload = queryNoRelease.getInt(11) != 0;
                        String trapTypeValue = queryNoRelease.getString(12);
                        // Unlike mountType, trap_type has no NULL case. Only a24 and c20 convert,
                        // and any other text throws IllegalArgumentException.
                        trapTypeValue.getClass();
                        BadgeKind typeValue;
                        if (!trapTypeValue.equals("a24")) {
                            if (!trapTypeValue.equals("c20")) {
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(trapTypeValue));
                            }
                            typeValue = BadgeKind.c20;
                        } else {
                            typeValue = BadgeKind.a24;
                        }
                        String activationKey = queryNoRelease.isNull(13) ? null : queryNoRelease.getString(13);
                        // The embedded location exists when any of its columns is set.
                        LocalTrapLocation trapLocation = null;
                        if (!queryNoRelease.isNull(14) || !queryNoRelease.isNull(15) || !queryNoRelease.isNull(16)) {
                            trapLocation = new LocalTrapLocation(
                                    queryNoRelease.getString(14),
                                    queryNoRelease.getFloat(15),
                                    queryNoRelease.getFloat(16));
                        }
                        // The argument order differs from the column order: the location goes
                        // between sharedBy and pendingUpload.
                        arrayList.add(new LocalTrap(id, trapGroupId, name, serial, firmwareVersion,
                                batteryInternalResistance, mountType, lastSynced, createdAt, canEdit, sharedBy,
                                trapLocation, pendingUpload, typeValue, activationKey));
                    }
                }
            }
        } finally {
            queryNoRelease.close();
        }
    }

    /** Inserts the project or replaces the stored row with the same id. */
    public final Object upsert(LocalProject project, Continuation<? super Unit> continuation) {
        // The true flag makes CoroutinesRoom run InsertCall, built over groupDao, inside a
        // database transaction.
        return CoroutinesRoom.execute(database, true, new InsertCall(database, groupDao, project), continuation);
    }

    /** Removes the projects whose id is not in [ids]; an empty list removes them all. */
    public final Object deleteAndClearIfEmpty(List<String> ids, Continuation<? super Unit> continuation) {
        // DeleteMissingCall receives the table name and the id list, and it runs inside a
        // transaction.
        return CoroutinesRoom.execute(database, true, new DeleteMissingCall(database, "Project", ids), continuation);
    }

    /**
     * Every project with its groups and their traps; emits again whenever a project, group or trap
     * row changes.
     */
    public final Flow<List<NestedGroup>> observeTrapsGroupedByProject() {
        // The query takes no bound arguments, hence a count of 0.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Project", 0);
        // Room reruns the query when any listed table changes. Group and Trap are listed so that
        // edits to nested rows also cause a new emission, which would not happen for a table left
        // out.
        return CoroutinesRoom.createFlow(database, true, new String[]{"Group", "Trap", "Project"},
                new ProjectQuery(this, statement, 4));
    }

    /**
     * Every project with its groups; emits again whenever a project or group row changes.
     */
    public final Flow<List<NestedGroup>> getProjectsWithGroups() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Project", 0);
        // Trap is not watched here, so edits to traps alone cause no new emission.
        return CoroutinesRoom.createFlow(database, true, new String[]{"Group", "Project"},
                new ProjectQuery(this, statement, 0));
    }

    /**
     * Every project ordered by name ignoring case; emits again whenever a project row changes.
     */
    public final Flow<List<LocalProject>> observeByName() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Project ORDER BY name COLLATE NOCASE ASC", 0);
        // Unlike the two nested Flows, this one passes false, so the query runs without a wrapping
        // transaction; only Project is watched.
        return CoroutinesRoom.createFlow(database, false, new String[]{"Project"},
                new ProjectQuery(this, statement, 3));
    }

    /**
     * Removes the stored project with [id], as when the account leaves it, with its groups and their traps, which the
     * account no longer sees either (as a sync's clean-up would remove them), and the traps' strikes and changes, which
     * the backend no longer takes from this account.
     */
    public final Object removeProject(String id, Continuation<? super Unit> continuation) {
        // Subquery for the ids of every trap in the project's groups. It carries one ?
        // placeholder, so every statement below has exactly one parameter, and binding id at index
        // 1 fills it.
        String traps = "(SELECT `id` FROM `Trap` WHERE `groupId` IN (SELECT `id` FROM `Group` WHERE `projectId` = ?))";
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                // Order matters: rows hanging off strikes and traps go first, then Trap, Group and
                // Project, because the subqueries find the traps through Group rows. Deleting
                // Group earlier would make the subqueries match nothing and leave those rows
                // behind.
                for (String sql : new String[]{"DELETE FROM `StrikeChange` WHERE `strikeId` IN (SELECT `id` FROM `Strike` WHERE `trapId` IN " + traps + ")",
                        "DELETE FROM `Strike` WHERE `trapId` IN " + traps, "DELETE FROM `LureChange` WHERE `trapId` IN " + traps,
                        "DELETE FROM `GasChange` WHERE `trapId` IN " + traps, "DELETE FROM `TrapChange` WHERE `trapId` IN " + traps,
                        "DELETE FROM `TrapLocationChange` WHERE `trapId` IN " + traps,
                        "DELETE FROM `Trap` WHERE `groupId` IN (SELECT `id` FROM `Group` WHERE `projectId` = ?)",
                        "DELETE FROM `Group` WHERE `projectId` = ?", "DELETE FROM `Project` WHERE `id` = ?"}) {
                    // Each statement is compiled, run and closed before the next, all inside the
                    // one transaction, so a failure in any of them rolls back the earlier deletes.
                    SupportSQLiteStatement statement = database.compileStatement(sql);
                    try {
                        statement.bindString(1, id);
                        statement.executeUpdateDelete();
                    } finally {
                        statement.close();
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return Unit.INSTANCE;
        }, continuation);
    }
}

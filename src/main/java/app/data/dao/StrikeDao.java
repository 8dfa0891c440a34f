/*
 * Stores and reads gathers taken from trap devices, together with the strikes that belong to them,
 * through a Room database. Reads of gathers with strikes go through TrapQuery, which calls back
 * into fillStrikes to attach each gather's strikes by gather id; the per-trap strike queries run
 * their own cursors. Writes run inside a transaction, so a gather and its strikes are committed
 * together or not at all. Each suspending method hands its work to CoroutinesRoom.execute and
 * returns what that call returns.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import kotlin.coroutines.Continuation;
import app.local.GatherWithStrikes;
import java.util.List;

import app.local.LocalGather;
import app.local.LocalStrike;
import model.CatchType;
import app.data.dao.ChunkLoader;
import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import app.local.HintsCompat;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import model.BadgeKind;

public final class StrikeDao {
    public final RoomDatabase database;
    /**
     * Writes gathers for insertGather and insert.
     */
    public final MultiEntityInsertAdapter insertAdapter;
    /**
     * Supplies the statement that deleteGather binds to a gather id; the statement goes back to
     * the adapter after each use.
     */
    public final ChangesSqlStatement deleteAdapter;
    /**
     * Supplies the unbound statement that clearReadOnly runs.
     */
    public final ChangesSqlStatement updateAdapter;
    public final HintsCompat instantConverter = new HintsCompat();

    public StrikeDao(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new MultiEntityInsertAdapter(this, __db, 2);
        this.deleteAdapter = new ChangesSqlStatement(__db, 15);
        this.updateAdapter = new ChangesSqlStatement(__db, 16);
    }

    /**
     * Adds, in place, each gather's strikes to the list stored under its gather-id key. Values
     * must be ArrayLists, or the casts below fail. When the map is empty it returns at once and
     * loads nothing.
     */
    public final void fillStrikes(ArrayMap strikesMap) {
        final Set keySet = strikesMap.keySet();
        final Set keySetSet = keySet;
        if (keySetSet.isEmpty()) {
            return;
        } else {
            // large key sets are loaded in chunks
            if (strikesMap.size() > 999) {
                // More than 999 keys would need more than 999 bound parameters in one IN list.
                // RelationUtil splits the map instead and passes each part to a ChunkLoader built
                // on this DAO.
                RelationUtil.recursiveFetchArrayMap(strikesMap, true, new ChunkLoader(this, 2));
                return;
            } else {
                StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`trapId`,`gatherId`,`at`,`imageUrl`,`number`,`temperature`,`type`,`isTest` FROM `Strike` WHERE `gatherId` IN (");
                final int _inputSize = keySetSet.size();
                // Adds one placeholder per key. With keys g1 and g2 the SQL ends in IN (?,?), and
                // the loop below binds g1 to 1 and g2 to 2. The placeholder count and the bind
                // order both come from the same key set.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
                int _argIndex = 1;
                final Iterator keyIterator = keySet.iterator();

                String item;
                while (keyIterator.hasNext()) {
                    item = (String) keyIterator.next();
                    _stmt.bindString(_argIndex, item);
                    ++_argIndex;
                }

                // Starts no transaction of its own; TrapQuery calls this method from inside the
                // transaction it opens around the gather query.
                final Cursor cursor = DBUtil.query(this.database, _stmt, false, null);

                try {
                    // getColumnIndex returns -1 instead of throwing. Without a gatherId column no
                    // row can be matched, so every list stays empty.
                    int gatherIdIndex = CursorUtil.getColumnIndex(cursor, "gatherId");
                    if (gatherIdIndex == -1) {
                        return;
                    }
                    while (cursor.moveToNext()) {
                        String key = cursor.isNull(gatherIdIndex) ? null : cursor.getString(gatherIdIndex);
                        // Rows whose gatherId is NULL, or is not one of the keys, are skipped.
                        if (key == null) {
                            continue;
                        }
                        ArrayList localStrikes = (ArrayList) strikesMap.get(key);
                        if (localStrikes == null) {
                            continue;
                        }
                        // The remaining columns are read by position, in the order of the SELECT
                        // list built above.
                        String id = cursor.getString(0);
                        String trapId = cursor.isNull(1) ? null : cursor.getString(1);
                        String gatherId = cursor.isNull(2) ? null : cursor.getString(2);
                        Long at = cursor.isNull(3) ? null : cursor.getLong(3);
                        // When at is NULL, or fromEpochSeconds turns it into null, the whole load
                        // fails with IllegalStateException, because LocalStrike needs a time.
                        Instant atInstant = HintsCompat.fromEpochSeconds(at);
                        if (atInstant == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
                        }
                        String imageUrl;
                        if (cursor.isNull(4)) {
                            imageUrl = null;
                        } else {
                            imageUrl = cursor.getString(4);
                        }

                        int number = cursor.getInt(5);
                        Integer temperature = cursor.isNull(6) ? null : cursor.getInt(6);

                        CatchType type;
                        if (cursor.isNull(7)) {
                            type = null;
                        } else {
                            // The stored text must match one of the eight names below exactly,
                            // including letter case; any other value throws and ends the load.
                            item = cursor.getString(7);
                            switch (item) {
                                case "mouse":
                                    type = CatchType.mouse;
                                    break;
                                case "stoat":
                                    type = CatchType.stoat;
                                    break;
                                case "rat":
                                    type = CatchType.rat;
                                    break;
                                case "hedgehog":
                                    type = CatchType.hedgehog;
                                    break;
                                case "other":
                                    type = CatchType.other;
                                    break;
                                case "notseen":
                                    type = CatchType.notseen;
                                    break;
                                case "scavenged":
                                    type = CatchType.scavenged;
                                    break;
                                case "testFire":
                                    type = CatchType.testFire;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(item));
                            }
                        }

                        // Stored as an integer; any non-zero value counts as true.
                        boolean isTest = cursor.getInt(8) != 0;

                        localStrikes.add(new LocalStrike(id, trapId, gatherId, atInstant, imageUrl, number, temperature, type, isTest));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Every gather read from a device and not yet submitted, each with its strikes.
     */
    public final Object getGathersWithStrikes(Continuation<? super List<GatherWithStrikes>> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Gather", 0);
        // Passes inTransaction true, and TrapQuery variant 0 also opens its own transaction around
        // the gather and strike reads; TrapQuery releases the statement.
        return CoroutinesRoom.execute(database, true, new CancellationSignal(), new TrapQuery(this, statement, 0), continuation);
    }

    /** The number of gathers read from devices and not yet submitted. */
    public final Object countGathered(Continuation<? super Integer> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Gather", 0);
        // Variant 1 takes TrapQuery's default branch, which returns 0 when no row comes back.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new TrapQuery(this, statement, 1), continuation);
    }

    /** Removes one submitted gather (statement kind 15). */
    public final Object deleteGather(String id, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            // Acquire, bind, run, release, in that order; the outer finally returns the statement
            // to the adapter even if the update throws.
            androidx.sqlite.db.SupportSQLiteStatement statement = deleteAdapter.acquire();
            statement.bindString(1, id);
            try {
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Without this call, endTransaction rolls the delete back.
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                deleteAdapter.release(statement);
            }
        }, continuation);
    }

    /** Removes the strikes whose gather is gone (statement kind 16). */
    public final Object clearReadOnly(Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            androidx.sqlite.db.SupportSQLiteStatement statement = updateAdapter.acquire();
            try {
                database.beginTransaction();
                try {
                    // The statement takes no arguments, so nothing is bound before it runs.
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                updateAdapter.release(statement);
            }
        }, continuation);
    }

    /** Keeps a gather read from a device together with its strikes, in one transaction. */
    public final Object insertGather(final LocalGather gather, final List<LocalStrike> strikes, Continuation<? super kotlin.Unit> continuation) {
        // A new EventDaoImpl is built on each call only to reach its strike insert adapter, which
        // works on this same database.
        final EventInsertAdapter strikeInsertAdapter = new EventDaoImpl(database).strikeInsertAdapter;
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                // The gather row is written before its strikes. If either insert throws,
                // setTransactionSuccessful is skipped and neither write is kept.
                insertAdapter.insert(gather);
                strikeInsertAdapter.insert(strikes);
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    /**
     * Stores a gather read from the trap's device under a new id and gives it back, so that its
     * strikes can be stored against it.
     */
    public final Object insert(Instant gatheredAt, long trapSerial, String trapId, BadgeKind trapType, int batteryInternalResistance, String firmwareVersion, boolean isDuringSetup, Integer movementCount, Continuation<? super LocalGather> continuation) {
        // The id is a fresh random UUID string. The gather is built before the transaction, so the
        // same object can be returned after the commit.
        final LocalGather gather = new LocalGather(UUID.randomUUID().toString(), trapSerial, trapId, trapType, gatheredAt, batteryInternalResistance, firmwareVersion, isDuringSetup, movementCount);
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(gather);
                database.setTransactionSuccessful();
                return gather;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
    /** When the newest strike stored for the trap happened, or null when none is stored. */
    public final Object lastStrikeTime(String trapId, Continuation<? super Instant> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MAX(at) FROM Strike WHERE trapId = ?", 1);
        statement.bindString(1, trapId);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                // MAX over no rows still returns one row holding NULL, which is why isNull is
                // checked. A stored value is turned into an Instant by fromEpochSeconds.
                return cursor.moveToFirst() && !cursor.isNull(0) ? HintsCompat.fromEpochSeconds(cursor.getLong(0)) : null;
            } finally {
                cursor.close();
                // The statement is used once, so it is released after the cursor closes.
                statement.release();
            }
        }, continuation);
    }

    /** The numbers of the strikes stored for the trap. */
    public final Object strikeNumbers(String trapId, Continuation<? super List<Integer>> continuation) {
        // The query has no ORDER BY, so the numbers come back in whatever order SQLite returns
        // them.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT number FROM Strike WHERE trapId = ?", 1);
        statement.bindString(1, trapId);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                List<Integer> numbers = new ArrayList<>();
                while (cursor.moveToNext()) numbers.add(cursor.getInt(0));
                return numbers;
            } finally {
                cursor.close();
                statement.release();
            }
        }, continuation);
    }
}

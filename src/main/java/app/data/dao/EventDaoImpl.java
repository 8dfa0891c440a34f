package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.local.LocalGasChange;
import app.local.LocalGather;
import app.local.LocalTrap;
import model.Strike;
import app.local.LocalLureChange;
import app.local.LocalStrike;
import java.time.Instant;
import java.util.UUID;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import app.local.HintsCompat;
import model.CatchType;

/**
 * Room DAO implementation for the locally cached {@code Strike}, {@code GasChange} and
 * {@code LureChange} tables. Holds the insertion adapters, a shared update statement and
 * the value converters used by the query and insert helpers, and maps {@link CatchType}
 * to and from its stored string form.
 */
public final class EventDaoImpl {
    public final HintsCompat converters = new HintsCompat();
    public final RoomDatabase database;
    public final EventInsertAdapter gasChangeInsertAdapter;
    public final EventInsertAdapter lureChangeInsertAdapter;
    public final ChangesSqlStatement sharedStatement;
    public final EventInsertAdapter strikeInsertAdapter;

    public EventDaoImpl(RoomDatabase database) {
        this.database = database;
        this.strikeInsertAdapter = new EventInsertAdapter(this, database, 0);
        this.gasChangeInsertAdapter = new EventInsertAdapter(this, database, 1);
        this.lureChangeInsertAdapter = new EventInsertAdapter(this, database, 2);
        // One statement object is shared across calls, so EventInsertCallable acquires and
        // releases it around each use.
        this.sharedStatement = new ChangesSqlStatement(database, 14);
    }

    public static String encodeType(EventDaoImpl eventDaoImpl, CatchType type) {
        eventDaoImpl.getClass();
        // Each CatchType maps to its exact constant name; this string is what gets persisted, so
        // renaming a constant changes stored data.
        switch (type) {
            case mouse: return "mouse";
            case rat: return "rat";
            case hedgehog: return "hedgehog";
            case stoat: return "stoat";
            case scavenged: return "scavenged";
            case other: return "other";
            case notseen: return "notseen";
            case testFire: return "testFire";

            // A constant added to CatchType without a case here makes inserts of that type throw.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
        }
    }

    public static CatchType decodeType(EventDaoImpl eventDaoImpl, String value) {
        eventDaoImpl.getClass();
        // A null value fails here; callers check for SQL NULL before calling.
        value.getClass();
        switch (value) {
            case "mouse": return CatchType.mouse;
            case "rat": return CatchType.rat;
            case "hedgehog": return CatchType.hedgehog;
            case "stoat": return CatchType.stoat;
            case "scavenged": return CatchType.scavenged;
            case "other": return CatchType.other;
            case "notseen": return CatchType.notseen;
            case "testFire": return CatchType.testFire;

            // An unrecognised stored string throws instead of mapping to a default, which fails
            // the whole read that hit it.
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /** Inserts the strike or replaces the stored row with the same id. */
    public final Object upsert(LocalStrike strike, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertCall(database, strikeInsertAdapter, strike), continuation);
    }

    /** Inserts the gas change or replaces the stored row with the same id. */
    public final Object upsert(LocalGasChange change, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertCall(database, gasChangeInsertAdapter, change), continuation);
    }

    /** Inserts the lure change or replaces the stored row with the same id. */
    public final Object upsert(LocalLureChange change, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertCall(database, lureChangeInsertAdapter, change), continuation);
    }

    /**
     * Stores a gas change made on this device under a new id, marked for upload: [at] is the date
     * the user chose, [createdAt] the moment it was logged.
     */
    public final Object insertGas(Instant createdAt, String trapId, Instant at, Continuation<? super Unit> continuation) {
        return upsert(new LocalGasChange(UUID.randomUUID().toString(), trapId, at, createdAt, true), continuation);
    }

    /**
     * Stores a lure change made on this device under a new id, marked for upload, like
     * insertGas.
     */
    public final Object insertLure(Instant createdAt, String trapId, Instant at, Continuation<? super Unit> continuation) {
        return upsert(new LocalLureChange(UUID.randomUUID().toString(), trapId, at, createdAt, true), continuation);
    }

    /**
     * Stores a strike read from the trap's device against the gather it came in, under the
     * strike's id (a new one when it has none yet).
     */
    public final Object insert(LocalGather gather, Strike strike, LocalTrap trap, Continuation<? super Unit> continuation) {
        String id = strike.getId() != null ? strike.getId() : UUID.randomUUID().toString();
        return upsert(new LocalStrike(id, trap.getTrapId(), gather.getId(), strike.getAt(), strike.getImageUrl(), strike.getNumber(), strike.getTemperature(), strike.getType(), strike.isTest()), continuation);
    }

    /**
     * Whether [strikeId] is the trap's first strike: no other strike of the trap, test fires
     * aside, is stored.
     */
    public final Object isFirstStrike(String trapId, String strikeId, Continuation<? super Boolean> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) FROM Strike WHERE trapId = ? AND id != ? AND isTest = 0", 2);
        statement.bindString(1, trapId);
        statement.bindString(2, strikeId);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                return cursor.moveToFirst() && cursor.getInt(0) == 0;
            } finally {
                cursor.close();
                statement.release();
            }
        }, continuation);
    }

    /**
     * Rewrites the stored strike's image URL, kill type and test flag through the shared statement
     * (kind 14), so the strike shows the user's choice before the sync uploads it.
     */
    public final Object updateKillType(String imageUrl, CatchType type, boolean isTest, String strikeId, Continuation<? super Unit> continuation) {
        @SuppressWarnings("unchecked")
        Callable<Unit> update = (Callable<Unit>) (Callable<?>) new EventInsertCallable(this, imageUrl, type, isTest, strikeId);
        return CoroutinesRoom.execute(database, true, update, continuation);
    }

    /** The strike stored under [strikeId], or null when none is. */
    public final Object getStrike(String strikeId, Continuation<? super LocalStrike> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Strike WHERE id = ?", 1);
        statement.bindString(1, strikeId);
        // Any query type other than 0-2 reads the first row as a nullable LocalStrike.
        @SuppressWarnings("unchecked")
        Callable<LocalStrike> query = (Callable<LocalStrike>) (Callable<?>) new EventQueryCallable(this, statement, 3);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), query, continuation);
    }

    /** Removes the trap's events: its strikes, gas changes and lure changes. */
    public final Object deleteForTrap(final String trapId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                for (String table : new String[] {"Strike", "GasChange", "LureChange"}) {
                    androidx.sqlite.db.SupportSQLiteStatement statement = database.compileStatement("DELETE FROM " + table + " WHERE trapId = ?");
                    try {
                        statement.bindString(1, trapId);
                        statement.executeUpdateDelete();
                    } finally {
                        statement.close();
                    }
                }
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
}
